/*
 * Rebuilds the profile editor's gear fields each time the checked button in the radio group
 * changes, whichever button that is.
 */
package app.settings;

import android.widget.RadioGroup;

import com.dalmeza.ui.ProfileEditorActivity;

public final class ProfileEditorRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ProfileEditorActivity activity;

    public ProfileEditorRadioListener(ProfileEditorActivity profileEditorActivity) {
        this.activity = profileEditorActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.activity.rebuildGearFields();
    }
}
