package util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Sends the app's broadcasts: one implicit broadcast for runtime receivers (this app's and other
 * apps'), plus an explicit copy for each of this app's manifest receivers of that action, which
 * implicit broadcasts no longer reach. CONNECTED, READY and STATUS_CHANGE reach other apps only
 * while their automation switch is on; this app's own receivers always get them. Also holds the
 * private preferences file kept apart from the settings (MQTT credentials).
 */
class IntentBroadcaster {

    fun preferences(context: Context): SharedPreferences = credentialPreferences(context)

    companion object {
        @JvmField
        val instance = IntentBroadcaster()

        private val switches = mapOf(
            "com.dalmeza.CONNECTED" to "intent_connected_enabled",
            "com.dalmeza.READY" to "intent_ready_enabled",
            "com.dalmeza.STATUS_CHANGE" to "intent_status_change_enabled",
        )

        @JvmStatic
        fun credentialPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE)

        @JvmStatic
        fun send(context: Context, action: String, extras: (Intent.() -> Unit)?) {
            val switch = switches[action]
            val ownOnly = switch != null && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(switch, true)
            val intent = Intent(action)
            extras?.invoke(intent)
            context.sendBroadcast(if (ownOnly) Intent(intent).setPackage(context.packageName) else intent)
            val own = Intent(action).setPackage(context.packageName)
            for (receiver in context.packageManager.queryBroadcastReceivers(own, 0)) {
                context.sendBroadcast(Intent(intent).setClassName(context.packageName, receiver.activityInfo.name))
            }
        }
    }
}
