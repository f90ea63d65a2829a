/*
 * Connects to the Bluetooth OBD2 adapter whose address is saved in settings, initializes it, then
 * repeatedly queries a list of PIDs and forwards decoded values to a TelemetryRepository. start
 * launches a connect job, and a successful connect hands the connection to a poll loop. When
 * auto-connect is on, connection and polling failures schedule a delayed reconnect. The running
 * flag is checked by the reconnect timer, the poll loop and the per-PID loop, so stop clears it
 * first, then cancels and joins all three jobs before disconnecting and resetting state.
 */
package model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import app.elm327.Elm327Connection
import app.elm327.ElmInitRoutine
import app.elm327.ObdTransport
import app.settings.openSettingsPrefs
import app.util.DebouncedFlow
import util.DebugLog
import model.StatsTracker.INSTANCE as StatsTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reads OBD2 data directly from a paired Bluetooth adapter.
 */
class BluetoothObdDataSource(
    private val context: Context,
    private val listener: TelemetryRepository
) : DataSource {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and its other jobs; the IO
     * dispatcher suits blocking Bluetooth reads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set by start and cleared by stop; getAndSet turns repeated start or stop calls into no-ops.
     */
    private val running = AtomicBoolean(false)
    /**
     * Holds the connection only after initialization and the connection check both succeed; call
     * sites cast it to Elm327Connection.
     */
    private var protocol: ObdTransport? = null
    private var pollJob: Job? = null
    private var reconnectJob: Job? = null
    private var connectJob: Job? = null
    private val state = MutableStateFlow(ConnectionState.DISCONNECTED)
    override val statusFlow: StateFlow<ConnectionState> = DebouncedFlow(debounceMs = 3, source = state)
    private val prefs by lazy { context.openSettingsPrefs() }

    override fun isRunning(): Boolean = running.get()

    override suspend fun stop() {
        // getAndSet(false) returns the previous value, so a second stop returns here at once.
        if (!running.getAndSet(false)) return
        DebugLog.i(null, "$Tag: Stopping...")
        connectJob?.cancel()
        pollJob?.cancel()
        reconnectJob?.cancel()
        // Only wait for jobs that exist; a placeholder job would never complete
        listOfNotNull(connectJob, pollJob, reconnectJob).joinAll()
        withContext(Dispatchers.IO) {
            try {
                protocol?.let { (it as Elm327Connection).disconnect() }
                DebugLog.d(null, "$Tag: Protocol disconnected.")
            } catch (e: Exception) {
                // a failed disconnect still resets the state below
            }
            protocol = null
            state.value = ConnectionState.DISCONNECTED
            StatsTracker.setAdapterConnected(false)
        }
    }

    override fun start() {
        if (running.getAndSet(true)) return
        DebugLog.i(null, "$Tag: Starting...")
        connectToDevice()
    }

    private fun connectToDevice() {
        // Cancels any earlier attempt so that only one connect job runs.
        connectJob?.cancel()
        connectJob = scope.launch {
            val address = prefs.getString(KEY_DEV, null)
            // With no saved address the state becomes ERROR and no reconnect is scheduled, because
            // a retry would read the same missing value.
            if (address == null) {
                state.value = ConnectionState.ERROR
                return@launch
            }

            state.value = ConnectionState.CONNECTING

            try {
                val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val adapter = manager.adapter
                if (adapter == null || !adapter.isEnabled) {
                    DebugLog.i(null, "$Tag: BT adapter disabled")
                    state.value = ConnectionState.ERROR
                    return@launch
                }
                val bleDevice: BluetoothDevice = adapter.getRemoteDevice(address)
                // The protocol setting defaults to "0" both when the key is absent and when the
                // stored value is null.
                val elm = Elm327Connection(bleDevice, prefs.getString(KEY_OBD_PROTOCOL, "0") ?: "0")

                // On failure the half-open connection is closed before retrying, so a new
                // Elm327Connection is built on the next attempt.
                if (!ElmInitRoutine(0).initialize(elm) || !elm.checkConnection()) {
                    elm.disconnect()
                    state.value = ConnectionState.ERROR
                    StatsTracker.setAdapterConnected(false)
                    scheduleReconnect()
                    return@launch
                }

                // If stop cancelled this job during initialization, the new connection is closed
                // instead of stored, so a cancelled attempt never sets protocol.
                if (isActive) {
                    protocol = elm
                    state.value = ConnectionState.ADAPTER_READY
                    StatsTracker.setAdapterConnected(true)
                    startPollLoop()
                } else {
                    elm.disconnect()
                }
            } catch (e: Exception) {
                // Cancellation ends the job quietly without a retry; any other error marks ERROR
                // and schedules a reconnect.
                if (e !is CancellationException) {
                    DebugLog.i(null, "$Tag: Connection error: ${e.message}")
                    state.value = ConnectionState.ERROR
                    StatsTracker.setAdapterConnected(false)
                    scheduleReconnect()
                }
            }
        }
    }

    private fun scheduleReconnect() {
        // Auto-connect defaults to true when the key is absent.
        if (!running.get() || !prefs.getBoolean(KEY_AUTO, true)) return
        // Replaces any pending timer so that only one reconnect is waiting.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            delay(RECONNECT_DELAY_MS)
            // Checks running again after the 5000 ms delay, because stop may have run while the
            // timer waited.
            if (running.get()) connectToDevice()
        }
    }

    private fun startPollLoop() {
        pollJob?.cancel()
        pollJob = scope.launch {
            state.value = ConnectionState.RUNNING
            var cycle = 0
            try {
                while (isActive && running.get()) {
                    val startMs = System.currentTimeMillis()
                    val pids = getPidList(cycle)
                    val anyOk = pollPidsInternal(pids)
                    StatsTracker.recordResponse(anyOk, System.currentTimeMillis() - startMs)
                    if (!anyOk) {
                        // A single failed round is tolerated; only when StatsTracker reports more
                        // than 20 consecutive failures is the connection dropped and a reconnect
                        // scheduled.
                        if (StatsTracker.consecutiveFailures() > 20) {
                            DebugLog.i(null, "$Tag: Too many failures, reconnecting...")
                            state.value = ConnectionState.ERROR
                            protocol?.disconnect()
                            protocol = null
                            scheduleReconnect()
                            break
                        }
                    } else {
                        listener.publishStats()
                    }
                    cycle++
                    val interval = prefs.getString(KEY_UPDATE_INTERVAL, "50")?.toLong()
                        ?: DEFAULT_UPDATE_INTERVAL_MS
                    // The interval setting is stored as text; non-numeric text makes toLong throw,
                    // which the catch below turns into ERROR and a reconnect.
                    delay(interval)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that stop's cancel and join complete normally.
                if (e is CancellationException) throw e
                DebugLog.i(null, "$Tag: Polling error: ${e.message}")
                state.value = ConnectionState.ERROR
                scheduleReconnect()
            }
        }
    }

    /**
     * Built-in PIDs come first, so distinctBy keeps a built-in over a custom PID with the same
     * code. PIDs with isPolled set are read every cycle and the rest only when cycle is a multiple
     * of 10: cycle 7 reads polled PIDs only, while cycles 0, 10 and 20 read all of them.
     */
    private fun getPidList(cycle: Int): List<Pid> {
        val builtin = listOf(
            Pid.getRpm(), Pid.getSpeed(), Pid.getThrottle(),
            Pid.getCoolantTemp(), Pid.getEngineLoad(), Pid.getVoltage(), Pid.getOilTemp(), Pid.getFuelLevel()
        )
        // Custom PIDs are reloaded on every cycle, so edits apply without reconnecting.
        val custom = CustomPid.load(context).map { c -> c.toPidDefinition() }
        return (builtin + custom)
            .distinctBy { it.code }
            .filter { pid -> pid.isPolled || cycle % 10 == 0 }
    }

    /** Queries each PID once and forwards decoded values; returns true if any PID was published. */
    private suspend fun pollPidsInternal(pids: List<Pid>): Boolean {
        // With no connection, nothing is queried and the round counts as a failure.
        val elm = protocol ?: return false
        var anySuccess = false
        for (pid in pids) {
            // Stops partway through the list as soon as stop clears the flag.
            if (!running.get()) break
            try {
                // A null response skips the PID and does not count as a success.
                val hex = (elm as Elm327Connection).queryPid(pid.code) ?: continue
                // The decoder result must be a Number; otherwise the cast throws, and the catch
                // below skips that PID.
                listener.onPidUpdate(pid, (pid.decoder.invoke(hex) as Number).toFloat())
                anySuccess = true
            } catch (e: Exception) {
                // skip
            }
        }
        return anySuccess
    }

    /** Checks whether the connected adapter still responds. */
    suspend fun ping(): Boolean {
        // Reports false when no adapter is connected, without touching Bluetooth.
        val elm = protocol ?: return false
        return (elm as Elm327Connection).ping()
    }

    companion object {
        private const val Tag = "BluetoothObdDataSource"
        private const val KEY_DEV = "bt_device_address"
        private const val KEY_OBD_PROTOCOL = "obd_protocol"
        private const val KEY_AUTO = "auto_connect"
        private const val KEY_UPDATE_INTERVAL = "update_interval"
        /**
         * Used only when the interval setting is stored as null, and matches the "50" default used
         * for an absent key.
         */
        private const val DEFAULT_UPDATE_INTERVAL_MS = 50L
        private const val RECONNECT_DELAY_MS = 5000L
    }
}
