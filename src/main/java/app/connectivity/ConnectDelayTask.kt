package app.connectivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class ConnectDelayTask(
    private val service: MqttManager,
    unused: Continuation<*>? = null,
    private val kind: Int = 0,
) : suspend (CoroutineScope) -> Unit {

    // Kind 0 subscribes after connecting, 1 reconnects after a lost link, 2 after a failed attempt.
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        0 -> subscribeAfterDelay()
        1 -> connectIfEnabledAfterDelay()
        else -> connectAfterDelay()
    }

    suspend fun subscribeAfterDelay() {
        delay(1_000L)
        service.subscribe()
    }

    /** Schedules a reconnect only when the user has MQTT enabled. */
    suspend fun connectIfEnabledAfterDelay() {
        val delayMs = service.reconnectDelayMs
        // The preference is read after the delay, so turning MQTT off during the wait cancels this
        // reconnect.
        delay(delayMs)
        if (service.prefs().getBoolean("mqtt_enabled", false)) {
            service.connect()
        }
    }

    /** Reconnects after [MqttManager.reconnectDelayMs]; the enabled flag is checked inside [connect], not here. */
    suspend fun connectAfterDelay() {
        val delayMs = service.reconnectDelayMs
        delay(delayMs)
        service.connect()
    }

}
