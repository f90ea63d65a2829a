/*
 * Runs one of two coroutine jobs, chosen by an integer kind. The first posts a profile upload
 * request as JSON over HTTP and reports the outcome in a toast. The second pings a Bluetooth OBD
 * source and counts failed pings on the service. The private constructor stores both collaborators
 * as Any, and each public constructor fixes which pair is stored, so invoke casts them back
 * according to kind. The upload runs its blocking call on the IO dispatcher, turns every outcome
 * into an UploadResponse, then shows the result and refreshes the send button.
 */
package app.settings

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.dalmeza.R
import com.dalmeza.service.OBDService
import com.dalmeza.ui.ProfileEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.BluetoothObdDataSource
import model.ProfileUploadRequest
import model.UploadResponse
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import util.DebugLog
import util.Network
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * first and second hold either an activity and request or a data source and service; only kind
 * tells invoke how to cast them.
 */
class ProfileUploadTask private constructor(private val first: Any, private val second: Any, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    constructor(activity: ProfileEditorActivity, request: ProfileUploadRequest, unused: Continuation<*>?, kind: Int) : this(activity, request, kind)

    constructor(dataSource: BluetoothObdDataSource, service: OBDService, unused: Continuation<*>?, kind: Int) : this(dataSource, service, kind)

    // Kind 1 uploads a profile from the editor, kind 2 is the Bluetooth watchdog.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 1) {
        uploadAndNotify(first as ProfileEditorActivity, second as ProfileUploadRequest)
    } else {
        watchdog(first as BluetoothObdDataSource, second as OBDService)
    }
    
    suspend fun uploadAndNotify(activity: ProfileEditorActivity, request: ProfileUploadRequest) {
        // execute() blocks, so the call is moved to the IO dispatcher; the toast and button update
        // below run back on the caller's dispatcher.
        val response = withContext(Dispatchers.IO) {
            upload(activity, request)
        }
        
        // Only the exact status "ok" counts as success; the synthetic "error" responses built by
        // upload land in the failure toast, and a null message falls back to the generic error
        // string.
        if (response.status == "ok") {
            Toast.makeText(activity, activity.getString(R.string.msg_upload_success), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, activity.getString(R.string.msg_upload_failed, response.message ?: activity.getString(R.string.msg_unknown_error)), Toast.LENGTH_LONG).show()
        }
        
        activity.updateSendButton()
    }
    
    /**
     * Network, HTTP and parse problems are returned as a response with status "error" and a
     * message naming the cause instead of being thrown.
     */
    suspend fun upload(context: Context, request: ProfileUploadRequest): UploadResponse {
        Log.d("ProfileUploadService", "Upload gestartet für Profil: ${request.profile.name}")
        
        return try {
            val jsonPayload = Network.json.encodeToString(ProfileUploadRequest.Companion.serializer(), request)
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = jsonPayload.toRequestBody(mediaType)

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            var clientId = prefs.getString("obd_client_identifier", null)
            // The id is created once and stored, so later uploads reuse it; a blank stored value
            // is replaced too. A random UUID has 32 hex digits once the dashes are removed, and
            // the first 16 are kept.
            if (clientId == null || clientId.isBlank()) {
                clientId = UUID.randomUUID().toString().replace("-", "").take(16)
                prefs.edit().putString("obd_client_identifier", clientId).apply()
            }

            // A stored upload URL preference overrides the built-in endpoint.
            val builder = Request.Builder()
                .url(prefs.getString("profile_upload_url", null) ?: "https://profiles.example/upload")
                .addHeader("X-Client-Id", clientId)
                .addHeader("X-App-Version", "v1.1.8")
            // The file-name header is sent only when the request carries a hint.
            val fileName = request.uploadMeta.fileNameHint
            if (fileName != null) {
                builder.addHeader("X-File-Name", fileName)
            }
            builder.post(body)
            val httpRequest = builder.build()

            // use closes the response even if reading or parsing the body throws.
            val uploadResponse = Network.client.newCall(httpRequest).execute().use { response ->
                val responseString = response.body?.string()
                val code = response.code
                Log.d("ProfileUploadService", "Response Code: $code")

                // Only a 2xx code with a body is parsed; for example, a 404 yields "Server error:
                // 404".
                if (code in 200..299 && responseString != null) {
                    try {
                        Network.json.decodeFromString(UploadResponse.serializer(), responseString)
                    } catch (e: Exception) {
                        Log.e("ProfileUploadService", "Fehler beim Parsen der Server-Antwort: $responseString", e)
                        UploadResponse(status = "error", message = "Invalid server response")
                    }
                } else {
                    Log.e("ProfileUploadService", "Server Fehler: $code - ${response.message}")
                    UploadResponse(status = "error", message = "Server error: $code")
                }
            }
            
            uploadResponse

        } catch (e: IOException) {
            Log.e("ProfileUploadService", "Netzwerk Fehler / Timeout", e)
            UploadResponse(status = "error", message = "Network error: ${e.message}")
        } catch (e: Exception) {
            Log.e("ProfileUploadService", "Unbekannter Fehler beim Upload", e)
            UploadResponse(status = "error", message = "Unknown error: ${e.message}")
        }
    }
    
    suspend fun watchdog(dataSource: BluetoothObdDataSource, service: OBDService) {
        // After three consecutive failed pings the service is hard reset
        val isConnected = dataSource.ping()
        
        // One successful ping clears the counter, so only failures in an unbroken run count toward
        // the reset.
        if (isConnected) {
            service.reconnectAttempts = 0
        } else {
            service.reconnectAttempts++
            DebugLog.log(service, "Watchdog: Ping failed (${service.reconnectAttempts}/3)")
            
            // For example, a third failed ping in a row raises the counter to 3 and triggers
            // hardReset.
            if (service.reconnectAttempts >= 3) {
                service.hardReset("BluetoothPingFailed")
            }
        }
    }
}
