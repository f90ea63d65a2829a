package app.settings;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.Preference;

/**
 * The language setting's change listener. The Tink key parsing, transition callbacks and throw
 * helpers that shared this class in another version are kept aside in TinkLibraryCode.java.
 */
public final class TinkPreferenceDispatcher implements Preference.OnPreferenceChangeListener {
    public final int mode;

    public TinkPreferenceDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        LocaleListCompat locales;
        // The new value must be a String. "system" becomes the empty locale list; any other value
        // is passed on as language tags.
        String value = (String) obj;
        if (value.equals("system")) {
            locales = LocaleListCompat.getEmptyLocaleList();
        } else {
            locales = LocaleListCompat.forLanguageTags(value);
        }
        AppCompatDelegate.setApplicationLocales(locales);
        return true;
    }
}
