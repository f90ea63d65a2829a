/*
 * Stores the Bluetooth adapter address picked in either device dialog of the settings screen under
 * the "bt_device_address" preference. The list path reads the chosen entry from an address list
 * whose order must match the dialog items, and treats two sentinel values specially. The manual
 * path validates the typed text before saving it. After a save the fragment is told the settings
 * changed, while clearing the address only relabels the data-source summary.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmeza.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import prefs.PrefsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Mode 0 handles a pick from the Bluetooth device list, any other mode
 * handles the manual MAC address dialog.
 */
public final class BtDeviceClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Holds an ArrayList of addresses in mode 0 and the dialog's EditText in any other mode; the
     * casts below throw if the caller passes the wrong kind.
     */
    public final Object data;
    public final SettingsActivity.SettingsFragment fragment;
    public final Context context;

    public BtDeviceClickListener(Object obj, SettingsActivity.SettingsFragment settingsFragment, Context context, int mode) {
        this.mode = mode;
        this.data = obj;
        this.fragment = settingsFragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                ArrayList addresses = (ArrayList) this.data;
                String address = (String) addresses.get(which);
                // "MANUAL" is a sentinel item that opens the typed-address dialog instead of
                // saving anything.
                if (Intrinsics.areEqual(address, "MANUAL")) {
                    this.fragment.showManualMacDialog();
                    return;
                }
                // An empty address stands for no device: the key is removed rather than stored as
                // empty, and the summary shows DISCONNECTED without calling the settings-changed
                // hook.
                if (Intrinsics.areEqual(address, "")) {
                    Context appContext = this.context;
                    SharedPreferences prefs = appContext.getSharedPreferences(PrefsKt.getSharedPreferencesName(appContext), 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("bt_device_address");
                    editor.apply();
                    this.fragment.updateDataSourceSummary("DISCONNECTED");
                } else {
                    Context appContext = this.context;
                    SharedPreferences prefs = appContext.getSharedPreferences(PrefsKt.getSharedPreferencesName(appContext), 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("bt_device_address", address);
                    editor.apply();
                    this.fragment.onSettingsChanged();
                }
                return;
            default:
                EditText input = (EditText) this.data;
                // The input is trimmed and upper-cased with a fixed locale so case mapping does
                // not vary with the device language, e.g. " aa:bb:cc:dd:ee:0f " becomes
                // "AA:BB:CC:DD:EE:0F".
                String rawInput = StringsKt.trim((CharSequence) input.getText().toString()).toString();
                Locale locale = Locale.US;
                String value = rawInput.toUpperCase(locale);
                // Requires exactly six two-digit hex groups joined by colons, so
                // "AA-BB-CC-DD-EE-FF" or a five-group address shows the error toast and nothing is
                // saved.
                Pattern pattern = Pattern.compile("^([0-9A-F]{2}:){5}([0-9A-F]{2})$");
                if (pattern.matcher(value).matches()) {
                    Context appContext = this.context;
                    SharedPreferences prefs = appContext.getSharedPreferences(PrefsKt.getSharedPreferencesName(appContext), 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("bt_device_address", value);
                    editor.apply();
                    this.fragment.onSettingsChanged();
                } else {
                    Toast.makeText(this.context, "Invalid Format!", 0).show();
                }
                return;
        }
    }
}
