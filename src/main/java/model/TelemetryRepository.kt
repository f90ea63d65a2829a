/*
 * Acts as a single process-wide hub that turns the active data source's connection states and PID
 * readings into cached readings, a derived vehicle state, an estimated gear, a driving mode and a
 * shift-indicator flag, and announces the changes as broadcast intents and stored preferences.
 * setDataSource swaps the source and feeds its status flow into setConnectionState. onPidUpdate
 * records each reading in ReadingCache first, then recomputes vehicle state, gear, mode and shift
 * indicator from the cache. Both paths read and write the same private fields, such as
 * vehicleState, shiftIndicatorOn, lastRpm and the detector history. publishStats snapshots the
 * cache and stats for other components.
 */
package model

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.KeyEvent
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import util.DebugLog
import util.DrivingModeDetector
import util.IntentBroadcaster
import kotlin.math.abs
import model.ReadingCache.INSTANCE as ReadingCache
import model.StatsTracker.INSTANCE as StatsTracker

class TelemetryRepository private constructor(
    private val context: Context,
) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile private var instance: TelemetryRepository? = null

        /**
         * Uses double-checked locking on the volatile field, so only the first caller builds the
         * instance. The application context is kept, not the caller's own context.
         */
        fun getInstance(context: Context): TelemetryRepository {
            return instance ?: synchronized(this) {
                instance ?: TelemetryRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * SupervisorJob keeps one failing child, such as a status collector, from cancelling the whole
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    private val connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow: StateFlow<ConnectionState> = connectionState.asStateFlow()

    /**
     * Set to null only while setDataSource is swapping sources.
     */
    var dataSource: DataSource? = null
        private set
    private var statusJob: Job? = null

    /**
     * -1 means not yet computed. Computed values are 0 (disconnected or error), 1 (adapter or
     * connecting stages), 2 (running with no RPM), 3 (engine on, not moving) and 4 (moving).
     * Because -1 never matches a computed value, the first update always broadcasts.
     */
    var vehicleState: Int = -1
        private set

    private var shiftIndicatorOn = false
    /**
     * Despite its name, this holds the last time a nonzero speed was seen, which the 60-second
     * hold of state 4 is measured from.
     */
    private var lastRedlineTime = 0L
    private var lastRpm = 0f
    private var modeDetector: DrivingModeDetector? = null
    private var lastProfileName: String? = null
    private var detectedMode: DrivingMode? = null

    /**
     * When forceKeepState is set, keepState is taken verbatim and not recorded back as
     * VEHICLE_STATE, since that value has just arrived as that PID.
     */
    private fun updateVehicleState(forceKeepState: Boolean = false, keepState: Int = 0) {
        val now = SystemClock.elapsedRealtime()
        val isScan = dataSource is MqttTelemetryDataSource
        val newState = if (forceKeepState) keepState else when {
            // For MQTT sources the state is only reset to 0 on disconnect or error. Otherwise it
            // keeps its value, which changes only through VEHICLE_STATE readings passed in as
            // keepState.
            isScan -> if (connectionState.value == ConnectionState.DISCONNECTED || connectionState.value == ConnectionState.ERROR) 0 else vehicleState
            connectionState.value != ConnectionState.RUNNING -> {
                when (connectionState.value) {
                    ConnectionState.DISCONNECTED, ConnectionState.ERROR -> 0
                    ConnectionState.ADAPTER_READY, ConnectionState.CONNECTING,
                    ConnectionState.RECONNECTING, ConnectionState.WAITING_FOR_IGNITION -> 1
                    else -> 0
                }
            }
            else -> {
                val rpmVal = ReadingCache.getReading(Pid.RPM)?.value ?: 0f
                val spdVal = ReadingCache.getReading(Pid.SPEED)?.value ?: 0f
                // Example: speed drops to 0 with RPM 800 while in state 4. If speed was last
                // nonzero 30 s ago, the state stays 4; after 60 s it becomes 3.
                if (spdVal > 0f) {
                    lastRedlineTime = now
                    4
                } else if (rpmVal > 0f) {
                    // State 4 is held for a minute after the speed drops to zero
                    if (vehicleState == 4 && now - lastRedlineTime < 60_000L) 4 else 3
                } else 2
            }
        }

        // Broadcasts only on a real change, and carries the previous value so receivers can tell
        // which transition happened.
        if (newState != vehicleState) {
            val oldState = vehicleState
            vehicleState = newState
            if (!forceKeepState) {
                ReadingCache.record(Pid.VEHICLE_STATE, newState.toFloat())
            }
            IntentBroadcaster.send(context, "com.dalmeza.VEHICLE_STATE_CHANGED") {
                putExtra("state", newState)
                putExtra("old_state", oldState)
            }
        }
    }

    private fun updateShiftIndicator(rpm: Float, gear: Int, mode: DrivingMode) {
        // MQTT sources never drive the shift indicator here.
        if (dataSource is MqttTelemetryDataSource) return
        if (gear <= 0) {
            setShiftIndicator(false)
            return
        }
        val profileName = prefs.getString("vehicle_profile", "generic")
        val profile = VehicleProfile.Companion.findProfile(context, profileName)
        val gearPoints = profile.shiftPoints?.get(gear)
        // Falls back to the NORMAL point for this gear, then to 0, which keeps the indicator off.
        // Example: gear 2 has no SPORT point and a NORMAL point of 5500, so RPM 5600 turns it on.
        val target = gearPoints?.get(mode) ?: gearPoints?.get(DrivingMode.NORMAL) ?: 0
        val newState = target > 0 && rpm >= target
        if (newState != shiftIndicatorOn) setShiftIndicator(newState)
    }

    /**
     * Does nothing unless the autoplay_music preference is on. Unknown target values are ignored.
     */
    fun autoplayMusic() {
        if (!prefs.getBoolean("autoplay_music", false)) return
        when (prefs.getString("autoplay_target", "yt_music") ?: "yt_music") {
            "yt_music" -> sendMediaKey("com.google.android.apps.youtube.music")
            "spotify" -> sendMediaKey("com.spotify.music")
            "broadcast" -> IntentBroadcaster.send(context, "com.dalmeza.AUTOPLAY", null)
            "system" -> sendMediaKey(null)
        }
    }

    fun setShiftIndicator(enabled: Boolean) {
        // Repeated calls with the same value neither persist nor broadcast. The value is stored as
        // last_is_shift.
        if (enabled == shiftIndicatorOn) return
        shiftIndicatorOn = enabled
        prefs.edit { putBoolean("last_is_shift", enabled) }
        IntentBroadcaster.send(context, "com.dalmeza.SHIFT_INDICATOR") {
            putExtra("is_shift", enabled)
        }
    }

    fun setConnectionState(state: ConnectionState) {
        val oldState = connectionState.value
        connectionState.value = state
        // Stored for the settings screen, which shows it before the next broadcast arrives.
        prefs.edit { putString("last_connection_status", state.name) }
        // Resetting lastRpm lets the first positive RPM after the next RUNNING state fire
        // RPM_STARTED again.
        if (state != ConnectionState.RUNNING) lastRpm = 0f

        // Unlike the transition check below, this excludes WAITING_FOR_IGNITION.
        val isConnected = state == ConnectionState.RUNNING || state == ConnectionState.ADAPTER_READY
        StatsTracker.setAdapterConnected(isConnected)

        if (state == ConnectionState.ERROR) StatsTracker.onReconnect()

        // STATUS_CHANGE is sent on every call, even when the state is unchanged. The other
        // broadcasts below need an actual change.
        IntentBroadcaster.send(context, "com.dalmeza.STATUS_CHANGE") {
            putExtra("status", state.name)
        }

        if (state != oldState) {
            // WAITING_FOR_IGNITION counts as connected, so moving between it and RUNNING sends
            // neither CONNECTED nor DISCONNECTED.
            val wasConnected = oldState == ConnectionState.RUNNING ||
                oldState == ConnectionState.ADAPTER_READY ||
                oldState == ConnectionState.WAITING_FOR_IGNITION
            val nowConnected = state == ConnectionState.RUNNING ||
                state == ConnectionState.ADAPTER_READY ||
                state == ConnectionState.WAITING_FOR_IGNITION

            when {
                nowConnected && !wasConnected -> IntentBroadcaster.send(context, "com.dalmeza.CONNECTED", null)
                !nowConnected && wasConnected -> IntentBroadcaster.send(context, "com.dalmeza.DISCONNECTED", null)
            }

            if (state == ConnectionState.RUNNING) IntentBroadcaster.send(context, "com.dalmeza.READY", null)
            updateVehicleState()
        }
    }

    fun onPidUpdate(pid: Pid, value: Float) {
        // Recorded before anything else because the vehicle-state, gear and mode steps below read
        // this value back from the cache.
        ReadingCache.record(pid, value)

        if (pid == Pid.RPM) {
            // Edge trigger: fires only when RPM goes from zero or below to positive, not on every
            // positive reading.
            if (lastRpm <= 0f && value > 0f) {
                DebugLog.log(context, "TelemetryRepository: RPM Started (0 -> $value), broadcasting trigger")
                IntentBroadcaster.send(context, "com.dalmeza.RPM_STARTED", null)
            }
            lastRpm = value
        }

        if (pid == Pid.RPM || pid == Pid.SPEED || pid == Pid.VEHICLE_STATE) {
            // A VEHICLE_STATE reading forces that state directly. RPM and SPEED readings make the
            // state be recomputed.
            updateVehicleState(forceKeepState = (pid == Pid.VEHICLE_STATE), keepState = value.toInt())
        }

        if (pid == Pid.RPM || pid == Pid.SPEED || pid == Pid.THROTTLE) {
            val rpm = ReadingCache.getReading(Pid.RPM)?.value ?: 0f
            val speed = ReadingCache.getReading(Pid.SPEED)?.value ?: 0f
            val throttle = ReadingCache.getReading(Pid.THROTTLE)?.value ?: 0f
            val gear = computeGear(rpm, speed)
            // Gear 0, meaning unknown or stopped, is recorded too, and it turns the shift
            // indicator off.
            ReadingCache.record(Pid.GEAR, gear.toFloat())
            updateShiftIndicator(rpm, gear, detectDrivingMode(rpm, throttle, speed, gear))
        }
    }

    fun publishStats() {
        val snapshot = ReadingCache.snapshot()
        // RPM counts as present only above 300. A missing reading counts as 0.
        val hasRpm = (snapshot[Pid.RPM]?.value ?: 0f) > 300f
        // Adds the number of loaded custom PIDs to the number of built-in PIDs.
        val customCount = CustomPid.load(context).size + Pid.getAll().size
        val stats = StatsTracker.buildStats(customCount, hasRpm)
        val jsonStr = Json.encodeToString(ObdStats.Companion.serializer(), stats)
        prefs.edit { putString("last_stats_json", jsonStr) }
        IntentBroadcaster.send(context, "com.dalmeza.DATA_UPDATE") {
            putExtra("is_shift", shiftIndicatorOn)
            detectedMode?.let { putExtra("detected_mode", it.name) }
        }
    }

    suspend fun setDataSource(newDataSource: DataSource) {
        val oldDataSource = dataSource
        // Only the current source's states reach the connection state.
        statusJob?.cancel()
        // Clearing the field before stop() and the DISCONNECTED update means the update made here
        // no longer sees the old source as MQTT. With no source, DISCONNECTED sets vehicle state
        // 0.
        dataSource = null
        oldDataSource?.stop()
        setConnectionState(ConnectionState.DISCONNECTED)
        dataSource = newDataSource
        newDataSource.start()
        // The collector is launched only after start(), and is cancelled at the next swap.
        statusJob = scope.launch {
            newDataSource.statusFlow.collect { setConnectionState(it) }
        }
    }

    private fun detectDrivingMode(rpm: Float, throttlePercent: Float, speedKmh: Float, gear: Int): DrivingMode {
        val profileName = prefs.getString("vehicle_profile", "generic")
        val profile = VehicleProfile.Companion.findProfile(context, profileName)

        // A fixed profile mode bypasses detection and clears detectedMode, so publishStats leaves
        // out detected_mode.
        if (profile.drivingMode != DrivingMode.AUTO) {
            detectedMode = null
            return profile.drivingMode
        }

        // Changing the vehicle_profile name builds a new detector, which also discards the old
        // mode history.
        if (modeDetector == null || lastProfileName != profileName) {
            modeDetector = DrivingModeDetector(profile)
            lastProfileName = profileName
        }
        val detector = modeDetector!!
        val rpmInt = rpm.toInt()
        val history = detector.history
        val prof = detector.profile

        var sportScore = 0
        var ecoScore = 0

        if (throttlePercent > prof.throttleSportThreshold) sportScore += 3
        else if (throttlePercent < prof.throttleEconomyThreshold) ecoScore += 3

        // A maxRpm of zero or below falls back to 7000. Example: 4900 RPM with that fallback gives
        // a ratio of 0.7.
        val rpmRatio = if (prof.maxRpm > 0f) rpmInt / prof.maxRpm else rpmInt / 7000f
        if (rpmRatio > prof.rpmRatioThreshold) sportScore += 2 else ecoScore += 2

        if (gear >= 4) ecoScore += 1 else if (gear <= 2) sportScore += 1

        // A sample needs a lead of more than 2 points. Example: throttle over the sport threshold
        // (+3 sport), ratio below the threshold (+2 eco), gear 4 (+1 eco) gives 3 to 3, so NORMAL.
        // High throttle, high ratio and gear 2 give 6 to 0, so SPORT.
        history.add(when {
            sportScore > ecoScore + 2 -> DrivingMode.SPORT
            ecoScore > sportScore + 2 -> DrivingMode.ECONOMY
            else -> DrivingMode.NORMAL
        })
        // Keeps a sliding window of at most windowSize samples by dropping the oldest.
        if (history.size > detector.windowSize) history.removeFirst()
        val newMode = if (history.isEmpty()) DrivingMode.NORMAL else {
            val sportCount = history.count { it == DrivingMode.SPORT }
            val ecoCount = history.count { it == DrivingMode.ECONOMY }
            val normalCount = history.count { it == DrivingMode.NORMAL }
            when {
                // A mode must outnumber both others, otherwise the result is NORMAL. Example: 2
                // SPORT, 2 ECONOMY and 1 NORMAL gives NORMAL.
                sportCount > ecoCount && sportCount > normalCount -> DrivingMode.SPORT
                ecoCount > sportCount && ecoCount > normalCount -> DrivingMode.ECONOMY
                else -> DrivingMode.NORMAL
            }
        }

        // The mode is persisted and broadcast only when it changes.
        if (newMode != detectedMode) {
            detectedMode = newMode
            prefs.edit { putString("last_detected_mode", newMode.name) }
            IntentBroadcaster.send(context, "com.dalmeza.DRIVING_MODE_DETECTED") {
                putExtra("mode", newMode.name)
            }
        }
        return newMode
    }

    private fun computeGear(rpm: Float, speed: Float): Int {
        // Below 2 speed or 400 RPM no gear is estimated.
        if (speed < 2f || rpm < 400f) return 0
        val profileName = prefs.getString("vehicle_profile", "generic")
        val profile = VehicleProfile.Companion.findProfile(context, profileName)
        // Estimates the gearbox ratio from engine and wheel speed. Example: circumference 2.0, RPM
        // 2000, final drive 4.0 and speed 50 give 2.0·2000·60 / (4.0·50·1000) = 1.2.
        val computedRatio = profile.tireCircumference * rpm * 60f / (profile.finalDriveRatio * speed * 1000f)
        var closestGear = 0
        var closestDiff = Float.MAX_VALUE
        for ((g, ratio) in profile.gearRatios) {
            val diff = abs(computedRatio - ratio)
            if (diff < closestDiff) {
                closestDiff = diff
                closestGear = g
            }
        }
        // The nearest listed ratio wins only if it lies within 0.45. Otherwise the result is 0,
        // and so is an empty gearRatios map.
        return if (closestDiff < 0.45f) closestGear else 0
    }

    /**
     * Sends a PLAY key press as two ordered broadcasts, down then up. A package name limits them
     * to that app; null leaves any receiver of media buttons free to take them.
     */
    private fun sendMediaKey(packageName: String?) {
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)
        val intentDown = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
            putExtra(Intent.EXTRA_KEY_EVENT, down)
            packageName?.let { setPackage(it) }
        }
        context.sendOrderedBroadcast(intentDown, null)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY)
        val intentUp = Intent(Intent.ACTION_MEDIA_BUTTON).apply {
            putExtra(Intent.EXTRA_KEY_EVENT, up)
            packageName?.let { setPackage(it) }
        }
        context.sendOrderedBroadcast(intentUp, null)
    }
}
