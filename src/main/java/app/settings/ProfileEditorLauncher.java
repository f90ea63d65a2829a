/*
 * Neutral-button handler of the vehicle profile dialog: it reads the selected profile id from the
 * app preferences, falling back to "generic" when none is stored, and opens the profile editor on
 * that id. The index of the pressed button is ignored.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalmeza.ui.ProfileEditorActivity;
import com.dalmeza.ui.SettingsActivity;

import prefs.PrefsKt;

public final class ProfileEditorLauncher implements DialogInterface.OnClickListener {
    public final Context context;
    public final SettingsActivity.SettingsFragment fragment;

    public ProfileEditorLauncher(Context context, SettingsActivity.SettingsFragment settingsFragment) {
        this.context = context;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        SharedPreferences prefs = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0);
        String profileId = prefs.getString("vehicle_profile", "generic");
        Intent intent = new Intent(context, ProfileEditorActivity.class);
        intent.putExtra("profile_id", profileId);
        this.fragment.startActivity(intent);
    }
}
