/*
 * Connects or disconnects the MQTT client held by MqttManager, and both paths run under the
 * manager's backoff mutex so they never interleave. Connecting reads the broker address, TLS flag,
 * vehicle id and a stored device id from the manager's preferences, and credentials from a
 * separate credential store. It then builds a fresh MqttAsyncClient and stores it in the manager.
 * The connect call only starts the attempt, and its result goes to a ServiceStartRoutine listener.
 */
package app.connectivity

import callbacks.ServiceStartRoutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import util.DebugLog
import util.IntentBroadcaster
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.UUID

/**
 * Any kind other than 1, including the default 0, runs connect.
 */
class MqttConnectTask(private val service: MqttManager, unused: Continuation<*>? = null, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {

    // Kind 0 connects, kind 1 disconnects.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 1) disconnect() else connect()

    suspend fun connect() {
        service.backoff.withLock {
            // Both early returns leave the connecting flag and status unchanged, so a repeated or
            // disabled request has no visible effect.
            if (service.isConnected) return
            if (!service.prefs().getBoolean("mqtt_enabled", false)) return
                service.lastConnectAttempt = System.currentTimeMillis()
                service.connecting.set(true)
                service.setStatus("Connecting")
                try {
                    // The previous client is closed before a new one replaces service.client, so
                    // the old client is dropped before setup starts.
                    MqttManager.closeClient(service)
                    val prefs = service.prefs()
                    val host = prefs.getString("mqtt_host", "mqtt.broker.example")?.trim() ?: "mqtt.broker.example"
                    val port = prefs.getString("mqtt_port", "8883")?.trim() ?: "8883"
                    val protocol = if (prefs.getBoolean("mqtt_tls_enabled", true)) "ssl" else "tcp"
                    val serverURI = "$protocol://$host:$port"

                    var deviceUniqueId = prefs.getString("mqtt_device_unique_id", "") ?: ""
                    if (deviceUniqueId.isEmpty()) {
                        // The first eight characters of a random UUID are saved, so later connects
                        // reuse the same id.
                        deviceUniqueId = UUID.randomUUID().toString().substring(0, 8)
                        prefs.edit().putString("mqtt_device_unique_id", deviceUniqueId).apply()
                    }

                    val vid = (prefs.getString("vehicle_id", "") ?: "").trim()
                    // For vehicle id "42" and device id "a1b2c3d4", the client id is
                    // "obd-42-a1b2c3d4".
                    val clientId = if (vid.isNotEmpty()) {
                        "obd-$vid-$deviceUniqueId"
                    } else {
                        "obd-generic-$deviceUniqueId"
                    }

                    DebugLog.log(service.context, "MQTT: New setup for $serverURI ($clientId)")

                    val newClient = MqttAsyncClient(serverURI, clientId, MemoryPersistence())
                    service.client = newClient
                    newClient.setCallback(MqttCallbackHandler(service))

                    val options = MqttConnectOptions().apply {
                        isAutomaticReconnect = false
                        isCleanSession = true
                        keepAliveInterval = 30
                        connectionTimeout = 20
                    }

                    val tokenPrefs = IntentBroadcaster.credentialPreferences(service.context)
                    val username = tokenPrefs.getString("mqtt_username", "")?.trim()
                    val password = tokenPrefs.getString("mqtt_password", "")?.trim()

                    if (!username.isNullOrEmpty()) {
                        options.userName = username
                    }
                    if (!password.isNullOrEmpty()) {
                        options.password = password.toCharArray()
                    }


                    if (vid.isNotEmpty() && prefs.getBoolean("mqtt_send_enabled", false)) {
                        val statusTopic = "car/$vid/obd/status"
                        // The will is retained at QoS 1, so the broker publishes "offline" on the
                        // status topic if this client drops without a clean disconnect.
                        options.setWill(statusTopic, "offline".toByteArray(), 1, true)
                        DebugLog.log(service.context, "MQTT: LWT set on $statusTopic")
                    }

                    newClient.connect(options, null, ServiceStartRoutine(service))

                } catch (e: Exception) {
                    DebugLog.log(service.context, "MQTT: Setup Error: ${e.message}")
                    // This keeps the manager from staying marked as connecting after a setup
                    // failure.
                    service.connecting.set(false)
                    service.setStatus("Error")
                }
            }
    }

    suspend fun disconnect() {
        service.backoff.withLock {
            service.connecting.set(false)
            MqttManager.closeClient(service)
            service.setStatus(
                if (service.prefs().getBoolean("mqtt_enabled", false)) "Disconnected" else "Disabled",
            )
        }
    }

}
