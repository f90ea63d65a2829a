package prefs

import android.content.Context

/** The name of the settings file, the one PreferenceManager.getDefaultSharedPreferences opens. */
fun getSharedPreferencesName(context: Context): String = context.packageName + "_preferences"

/** The same name, as the widgets ask for it. */
fun prefsName(context: Context): String = getSharedPreferencesName(context)
