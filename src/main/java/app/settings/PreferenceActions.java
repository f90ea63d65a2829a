/*
 * Reacts to settings edits: the kind passed to the constructor decides whether a change sets the
 * app's night mode or writes a log line, and the same object can force numeric input on an
 * edit-text field.
 */
package app.settings;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import util.DebugLog;

/**
 * Small settings actions: 27 the logging switch, 28 the theme (mapped as DalmeZaApplication maps
 * the stored value), 29 numeric input for the reconnect interval field.
 */
public final class PreferenceActions implements Preference.OnPreferenceChangeListener, EditTextPreference.OnBindEditTextListener {
    private final int kind;

    public PreferenceActions(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        if (kind == 28) {
            String theme = (String) newValue;
            // "light" gives MODE_NIGHT_NO (1), "dark" gives MODE_NIGHT_YES (2), and any other
            // value, null included, follows the system (-1).
            AppCompatDelegate.setDefaultNightMode("light".equals(theme) ? 1 : "dark".equals(theme) ? 2 : -1);
        } else {
            DebugLog.log(preference.getContext(), "Logging " + (Boolean.TRUE.equals(newValue) ? "enabled" : "disabled"));
        }
        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
