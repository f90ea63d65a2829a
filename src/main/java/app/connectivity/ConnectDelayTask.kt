package app.connectivity

import kotlinx.coroutines.delay

class ConnectDelayTask(
    private val service: MqttManager,
) {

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
