package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The settings the preference screen edits (the default preferences file). */
fun Context.openSettingsPrefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
