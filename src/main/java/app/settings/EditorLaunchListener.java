/*
 * Routes a pick from an editor chooser dialog to either the color profile editor or the PID
 * editor, started from the fragment. Dialog item 0 is a "new" entry, so its intent carries no id.
 * Each later item i maps to element i-1 of the supplied list, whose id is passed as an extra for
 * the editor to load.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalmeza.ui.ColorProfileActivity;
import com.dalmeza.ui.PIDEditorActivity;
import com.dalmeza.ui.SettingsActivity;

import java.util.List;

import model.ColorProfile;
import model.CustomPid;

/** Mode 0 opens the color profile editor, any other mode the PID editor; item 0 creates a new entry. */
public final class EditorLaunchListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsActivity.SettingsFragment fragment;
    public final Context context;
    /**
     * Must hold ColorProfile objects in mode 0 and CustomPid objects otherwise, in the same order
     * as the dialog items after the first; a mismatch throws on the casts below.
     */
    public final List profiles;

    public EditorLaunchListener(SettingsActivity.SettingsFragment settingsFragment, Context context, List list, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
        this.context = context;
        this.profiles = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                SettingsActivity.SettingsFragment fragment = this.fragment;
                Context context = this.context;
                if (which == 0) {
                    Intent intent = new Intent(context, ColorProfileActivity.class);
                    fragment.startActivity(intent);
                } else {
                    List profileList = this.profiles;
                    // Offset by one for the leading "new" item: which 3 reads element 2.
                    ColorProfile profile = (ColorProfile) profileList.get(which - 1);
                    Intent intent2 = new Intent(context, ColorProfileActivity.class);
                    // The color editor receives the id under "profile_id"; the PID branch uses
                    // "pid_id" instead.
                    intent2.putExtra("profile_id", profile.getId());
                    fragment.startActivity(intent2);
                }
                return;
            }
            default: {
                SettingsActivity.SettingsFragment fragment = this.fragment;
                Context context = this.context;
                if (which == 0) {
                    Intent intent3 = new Intent(context, PIDEditorActivity.class);
                    fragment.startActivity(intent3);
                } else {
                    List pidList = this.profiles;
                    CustomPid customPid = (CustomPid) pidList.get(which - 1);
                    Intent intent4 = new Intent(context, PIDEditorActivity.class);
                    intent4.putExtra("pid_id", customPid.getId());
                    fragment.startActivity(intent4);
                }
                return;
            }
        }
    }
}
