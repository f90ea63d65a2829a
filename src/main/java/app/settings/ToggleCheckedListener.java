/*
 * Mirrors settings switches into the preferences: on each change the listener casts its target to
 * SharedPreferences and writes the new checked state under the key chosen by its mode, replacing
 * the previous value.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/** Modes 0 to 3 store a switch state in the preferences; any other mode does nothing here. */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The mode picks the key: 0 intent_connected_enabled, 1 intent_ready_enabled, 2
     * intent_status_change_enabled, 3 autoplay_music. The target must be SharedPreferences for
     * these modes.
     */
    public final int mode;
    /**
     * Typed as Object, so the cast happens on each change; in modes 0 to 3, a target that is not
     * SharedPreferences throws ClassCastException when the switch is flipped.
     */
    public final Object target;

    public ToggleCheckedListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // apply stores the value in memory at once and writes it to disk in the
                // background, so the switch callback does not block on storage.
                SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
                editor.putBoolean("intent_connected_enabled", isChecked);
                editor.apply();
                return;
            case 1:
                SharedPreferences.Editor editor2 = ((SharedPreferences) this.target).edit();
                editor2.putBoolean("intent_ready_enabled", isChecked);
                editor2.apply();
                return;
            case 2:
                SharedPreferences.Editor editor3 = ((SharedPreferences) this.target).edit();
                editor3.putBoolean("intent_status_change_enabled", isChecked);
                editor3.apply();
                return;
            case 3:
                SharedPreferences.Editor editor4 = ((SharedPreferences) this.target).edit();
                editor4.putBoolean("autoplay_music", isChecked);
                editor4.apply();
                return;
            // Changes in other modes are not saved.
            default:
                return;
        }
    }
}
