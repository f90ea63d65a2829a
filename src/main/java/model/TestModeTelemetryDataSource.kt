/*
 * Simulates a looping 20-second drive: while running, a background coroutine pushes made-up engine
 * readings into the injected TelemetryRepository about every 250 ms and drives a connection state
 * that callers observe through statusFlow. Each tick takes the wall-clock seconds modulo 20 to
 * pick a phase: connecting, ignition, idle or driving. Sine and cosine waves of the same clock
 * shape the values, so readings are smooth and repeat every cycle. start and stop share the
 * running flag and pollJob, and stop waits for the loop to end before reporting DISCONNECTED.
 */
package model

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.util.DebouncedFlow
import util.DebugLog
import model.Pid.Companion as PidFactory
import model.StatsTracker.INSTANCE as StatsAggregator

/**
 * Synthesized telemetry source for UI testing and demonstration.
 * Generates a looping simulated drive.
 */
class TestModeTelemetryDataSource(
    private val values: TelemetryRepository
) : DataSource {

    /**
     * The SupervisorJob keeps a failed child coroutine from cancelling the scope, so start can
     * launch a new loop on it later.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var pollJob: Job? = null
    private val running = AtomicBoolean(false)

    /**
     * Starts as RUNNING and is only ever changed from the loop or stop; callers see it through
     * DebouncedFlow rather than directly.
     */
    private val connectionState = MutableStateFlow(ConnectionState.RUNNING)
    override val statusFlow: StateFlow<ConnectionState> = DebouncedFlow(3, connectionState)

    override fun isRunning(): Boolean = running.get()

    override fun start() {
        // getAndSet makes start idempotent: a second call while already running returns here
        // without launching a second loop.
        if (running.getAndSet(true)) return
        DebugLog.log(null, "TestModeTelemetryDataSource: Starting...")
        
        // Cancels any earlier loop before replacing the reference, so at most one loop writes to
        // the repository.
        pollJob?.cancel()
        pollJob = scope.launch {
            DebugLog.log(null, "TestModeTelemetryDataSource: Polling loop started.")
            StatsAggregator.recordResponse(true, 10)
            
            // Checking both the flag and isActive lets the loop end after stop clears the flag or
            // after its job is cancelled.
            while (running.get() && isActive) {
                try {
                    val now = System.currentTimeMillis()
                    val timeSec = now / 1000.0
                    
                    // ── Simulation Loop ──
                    val cycleTime = timeSec % 20 // 20s demo loop
                    
                    // Branches are tested in order on the 20 s phase, e.g. now = 1000003200 ms
                    // gives timeSec 1000003.2 and cycleTime 3.2, which fails the first two tests
                    // and lands in the idle branch.
                    when {
                        cycleTime < 1.5 -> {
                            // 1. Cold Start / Connecting
                            if (connectionState.value != ConnectionState.CONNECTING) {
                                connectionState.value = ConnectionState.CONNECTING
                            }
                            values.onPidUpdate(PidFactory.rpm, 0f)
                            values.onPidUpdate(PidFactory.speed, 0f)
                            values.onPidUpdate(PidFactory.gear, 0f)
                        }
                        cycleTime < 3.0 -> {
                            // 2. Engine Ignition
                            if (connectionState.value != ConnectionState.RUNNING) {
                                connectionState.value = ConnectionState.RUNNING
                            }
                            values.onPidUpdate(PidFactory.rpm, 0f)
                            values.onPidUpdate(PidFactory.speed, 0f)
                            values.onPidUpdate(PidFactory.gear, 0f)
                        }
                        cycleTime < 5.0 -> {
                            // 3. Initial Idle Oscillation
                            if (connectionState.value != ConnectionState.RUNNING) {
                                connectionState.value = ConnectionState.RUNNING
                            }
                            // Idle RPM swings between 770 and 930 around 850.
                            val idleRpm = 850f + (80 * sin(timeSec * 2.5)).toFloat()
                            values.onPidUpdate(PidFactory.rpm, idleRpm)
                            values.onPidUpdate(PidFactory.speed, 0f)
                            values.onPidUpdate(PidFactory.gear, 0f)
                        }
                        else -> {
                            // 4. Driving Cycle with Shifting
                            if (connectionState.value != ConnectionState.RUNNING) {
                                connectionState.value = ConnectionState.RUNNING
                            }
                            
                            // Base waveform for driving profile
                            val waveRpm = 2500f + (1500 * sin(timeSec * 0.4)).toFloat()
                            // waveSpeed spans 20 to 110, so with the gear steps below a speed of
                            // 60 maps to gear 4 and 100 maps to gear 5.
                            val waveSpeed = 65f + (45 * cos(timeSec * 0.25)).toFloat()
                            
                            // Artificial Playback Gear Calculation based on speed
                            val gear = when {
                                waveSpeed < 20f -> 1f
                                waveSpeed < 35f -> 2f
                                waveSpeed < 55f -> 3f
                                waveSpeed < 85f -> 4f
                                else -> 5f
                            }
                            
                            values.onPidUpdate(PidFactory.rpm, waveRpm)
                            values.onPidUpdate(PidFactory.speed, max(5f, waveSpeed))
                            values.onPidUpdate(PidFactory.gear, gear)
                        }
                    }

                    // ── Coordinated Auxiliary Parameters ──
                    // Throttle reflects driving intensity
                    val throttle = if (cycleTime >= 5.0) 35f + (25 * sin(timeSec * 0.5)).toFloat() else 0f
                    // Throttle stays 0 during the first 5 s of each cycle and otherwise ranges 10
                    // to 60.
                    values.onPidUpdate(PidFactory.throttle, throttle)
                    
                    values.onPidUpdate(PidFactory.engineLoad, 45f + (25 * sin(timeSec * 0.7)).toFloat())
                    values.onPidUpdate(PidFactory.coolantTemp, 90f + (5 * sin(timeSec * 0.05)).toFloat())
                    values.onPidUpdate(PidFactory.oilTemp, 96f + (6 * sin(timeSec * 0.03)).toFloat())
                    values.onPidUpdate(PidFactory.voltage, 14.2f + (0.3 * sin(timeSec * 0.1)).toFloat())
                    
                    // Turbo / Intake Pressure
                    val manifold = 100f + (65 * sin(timeSec * 0.6)).toFloat()
                    // Manifold pressure spans 35 to 165 and feeds the boost value computed below.
                    values.onPidUpdate(PidFactory.manifoldPressure, manifold)
                    
                    // Boost relative to atmospheric pressure, floored at -0.8
                    val boost = max(-0.8f, (manifold - 101.3f) / 100f)
                    // Boost is the pressure above 101.3 divided by 100, e.g. manifold 165 gives
                    // (165 - 101.3) / 100 = 0.637.
                    values.onPidUpdate(PidFactory.boost, boost)
                    
                    StatsAggregator.recordResponse(true, 15)
                    values.publishStats()
                    
                    // Sets the tick rate to about four updates per second; delay also suspends, so
                    // cancellation can take effect here.
                    delay(250)
                } catch (e: Exception) {
                    // Cancellation is rethrown so stop can end the loop; any other error is
                    // swallowed and the loop retries after one second.
                    if (e is CancellationException) throw e
                    delay(1000)
                }
            }
        }
    }

    override suspend fun stop() {
        // Returns at once if not running, so repeated stop calls don't cancel, join or change the
        // state again.
        if (!running.getAndSet(false)) return
        DebugLog.log(null, "TestModeTelemetryDataSource: Stopping...")
        pollJob?.cancel()
        // Joining before the state change makes sure the loop can't write RUNNING or CONNECTING
        // after DISCONNECTED is set.
        pollJob?.join()
        connectionState.value = ConnectionState.DISCONNECTED
    }
}
