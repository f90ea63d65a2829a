/*
 * Each broadcast is routed to the settings fragment of the given SettingsActivity by action. The
 * receiver keeps the activity reference it was built with and looks the fragment up again on every
 * broadcast.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmeza.ui.SettingsActivity;

/**
 * The settings screen's live status receiver: STATUS_CHANGE updates the data-source summary and
 * MQTT_STATUS_CHANGED the MQTT summary, each from the "status" extra.
 */
public final class StatusReceiver extends BroadcastReceiver {
    private final int kind;
    private final SettingsActivity activity;

    public StatusReceiver(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment is found by tag on every broadcast, so a fragment recreated since
        // registration is still reached. Nothing happens while no SettingsFragment holds that tag.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
        if (!(fragment instanceof SettingsActivity.SettingsFragment)) {
            return;
        }
        SettingsActivity.SettingsFragment settings = (SettingsActivity.SettingsFragment) fragment;
        // A missing extra gives null, which is passed on unchanged to whichever summary the action
        // selects.
        String status = intent.getStringExtra("status");
        if ("com.dalmeza.STATUS_CHANGE".equals(intent.getAction())) {
            settings.updateDataSourceSummary(status);
        } else if ("com.dalmeza.MQTT_STATUS_CHANGED".equals(intent.getAction())) {
            settings.updateMqttStatusSummary(status);
        }
    }
}
