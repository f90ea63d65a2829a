package model

import kotlinx.coroutines.flow.StateFlow

/** A source of telemetry (Bluetooth adapter, MQTT remote car or the simulated drive). */
interface DataSource {
    val statusFlow: StateFlow<ConnectionState>
    fun isRunning(): Boolean
    fun start()
    suspend fun stop()
}
