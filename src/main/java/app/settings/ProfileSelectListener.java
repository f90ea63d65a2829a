/*
 * Applies a choice from the vehicle profile dialog. The leading item opens the profile editor with
 * no id, for a new profile. Any other item takes profile which - 1 from the list the dialog was
 * built from and stores its id under "vehicle_profile". It then refreshes the preference summary
 * and tells the fragment the settings changed.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.dalmeza.ui.ProfileEditorActivity;
import com.dalmeza.ui.SettingsActivity;

import prefs.PrefsKt;

import java.util.List;

import model.VehicleProfile;

/** Item 0 creates a new vehicle profile, the others select an existing one. */
public final class ProfileSelectListener implements DialogInterface.OnClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final Context context;
    /**
     * Must be the same VehicleProfile list, in the same order, that supplied the dialog's names;
     * otherwise the chosen index points at a different profile or past the end.
     */
    public final List profiles;
    public final Preference preference;

    public ProfileSelectListener(SettingsActivity.SettingsFragment settingsFragment, Context context, List list, Preference preference) {
        this.fragment = settingsFragment;
        this.context = context;
        this.profiles = list;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity.SettingsFragment fragment = this.fragment;
        Context context = this.context;
        if (which == 0) {
            Intent intent = new Intent(context, ProfileEditorActivity.class);
            fragment.startActivity(intent);
            return;
        }
        List profileList = this.profiles;
        VehicleProfile vehicleProfile = (VehicleProfile) profileList.get(which - 1);
        SharedPreferences prefs = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("vehicle_profile", vehicleProfile.getId());
        // apply updates the in-memory preferences at once, so any read of them in the calls below
        // already sees the new id.
        editor.apply();
        SettingsActivity.SettingsFragment.updateVehicleProfileSummary(fragment, this.preference);
        fragment.onSettingsChanged();
    }
}
