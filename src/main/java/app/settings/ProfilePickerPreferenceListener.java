/*
 * Opens the vehicle profile chooser when its preference is tapped. It loads the saved profiles and
 * lists their names after a leading "new profile" entry. It also wires a selection listener that
 * shares the same profile list, so dialog index i maps to profile i-1, plus a neutral button that
 * edits the current profile.
 */
package app.settings;

import android.content.Context;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.CollectionsKt;

import com.dalmeza.R;
import com.dalmeza.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.VehicleProfile;

public final class ProfilePickerPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final Preference preference;

    public ProfilePickerPreferenceListener(SettingsActivity.SettingsFragment settingsFragment, Preference preference) {
        this.fragment = settingsFragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment fragment = this.fragment;
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context; returning false reports the click
        // as unhandled and shows no dialog.
        if (context == null) {
            return false;
        }
        List<VehicleProfile> profiles = VehicleProfile.Companion.loadProfiles(context);
        // Presizes the name list to the profile count.
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(profiles, 10));
        Iterator<VehicleProfile> iterator = profiles.iterator();
        while (iterator.hasNext()) {
            names.add(iterator.next().getName());
        }
        ArrayList items = new ArrayList<>(names);
        // Inserted at position 0 so every profile name shifts down by one, which the selection
        // listener undoes with which - 1.
        items.add(0, "+ " + fragment.getString(R.string.profile_new));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.settings_vehicle_profile);
        CharSequence[] labels = (CharSequence[]) items.toArray(new String[0]);
        ProfileSelectListener selectListener = new ProfileSelectListener(fragment, context, profiles, this.preference);
        builder.setItems(labels, selectListener);
        ProfileEditorLauncher editorLauncher = new ProfileEditorLauncher(context, fragment);
        builder.setNeutralButton(R.string.profile_edit, editorLauncher);
        builder.show();
        // true marks the click as consumed.
        return true;
    }
}
