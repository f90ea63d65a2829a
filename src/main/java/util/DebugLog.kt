package util

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's one logger. Every line goes to Logcat; while the logging_enabled setting is on it is
 * also appended to a file under files/logs, which Clear logs and Share logs work on. The first
 * argument is the caller's context, a tag or null.
 */
object DebugLog {
    private const val TAG = "DalmeZa"

    @JvmField
    var appContext: Context? = null

    @JvmField
    val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    @JvmStatic fun log(source: Any?, message: String) = write(Log.INFO, source, message)
    @JvmStatic fun info(source: Any?, message: String) = write(Log.INFO, source, message)
    @JvmStatic fun i(source: Any?, message: String) = write(Log.INFO, source, message)
    @JvmStatic fun debug(source: Any?, message: String) = write(Log.DEBUG, source, message)
    @JvmStatic fun d(source: Any?, message: String) = write(Log.DEBUG, source, message)
    @JvmStatic fun verbose(source: Any?, message: String) = write(Log.VERBOSE, source, message)
    @JvmStatic fun trace(source: Any?, message: String) = write(Log.VERBOSE, source, message)
    @JvmStatic fun error(source: Any?, message: String) = write(Log.ERROR, source, message)
    @JvmStatic fun logError(source: Any?, message: String) = write(Log.ERROR, source, message)

    private fun write(priority: Int, source: Any?, message: String) {
        val tag = source as? String ?: TAG
        Log.println(priority, tag, message)
        val context = (source as? Context)?.applicationContext ?: appContext ?: return
        try {
            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("logging_enabled", false)) return
            val dir = File(context.filesDir, "logs")
            synchronized(this) {
                dir.mkdirs()
                val now = Date()
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)
                File(dir, "log_$day.txt").appendText("${timestampFormat.format(now)} ${"VDIWE"[priority - Log.VERBOSE]}/$tag: $message\n")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Log file write failed: ${e.message}")
        }
    }
}
