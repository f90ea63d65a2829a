/*
 * Prepares the service's telemetry data source and keeps music playing, as a coroutine job chosen
 * by kind. Setup reads the "data_source" preference under the service's start guard. It replaces
 * the source only when that choice changed or the current one is missing or stopped, then
 * schedules a repeating broadcast alarm and starts autoplay. Autoplay polls the audio manager
 * every five seconds and asks the data source to start music whenever none is playing. It ends
 * after three consecutive positive checks or when the scope is cancelled.
 */
package com.dalmeza.task

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.SystemClock
import com.dalmeza.receiver.AlarmReceiver
import com.dalmeza.service.OBDService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import model.BluetoothObdDataSource
import model.MqttTelemetryDataSource
import model.TestModeTelemetryDataSource
import util.DebugLog

class ServiceSetupTask(private val service: OBDService, unused: Continuation<*>? = null, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {

    // Kind 0 sets up the data source, kind 1 runs the autoplay loop.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 1) autoplay(scope) else setup()

    suspend fun setup() {
        // Prevent concurrent setup calls
        service.pendingStartGuard.withLock {
            // The telemetry client is reset on every call, even when the current source is kept.
            service.telemetryClient.reset()

            // A missing or null value means Bluetooth; any unrecognised value also reaches the
            // Bluetooth branch through the else below.
            val sourcePref = service.preferences.getString("data_source", "bluetooth")
                ?: "bluetooth"
            val currentInstance = service.dataSource.dataSource
            
            // Only recreate if activeVehicleState changed or no running instance exists
            val needsRecreate = service.activeVehicleState != sourcePref 
                || currentInstance == null 
                || !currentInstance.isRunning()
            
            // return@withLock leaves only the locked block and releases the mutex, skipping the
            // alarm and autoplay.
            if (!needsRecreate) {
                return@withLock
            }

            DebugLog.log(service, "Switching DataSource: ${service.activeVehicleState} -> $sourcePref")
            // The new choice is recorded first, so the next setup compares against it.
            service.activeVehicleState = sourcePref

            val newSource = when (sourcePref) {
                "mqtt" -> MqttTelemetryDataSource(service, service.dataSource)
                "test" -> TestModeTelemetryDataSource(service.dataSource)
                else -> BluetoothObdDataSource(service, service.dataSource)
            }
            
            service.dataSource.setDataSource(newSource)

            // Start fresh periodic checks
            setupPeriodicReconnectionService()

            service.startAutoplayMusic()
        }
    }
    
    // 1 min periodische sicherheitscheck
    private fun setupPeriodicReconnectionService() {
        val alarmManager = service.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(service, AlarmReceiver::class.java).apply {
            action = "com.dalmeza.action.PERIODIC_CHECK"
        }
        // The fixed request code and FLAG_UPDATE_CURRENT make repeated setups reuse one
        // PendingIntent, so the alarm set with it replaces the earlier one instead of adding
        // another.
        val pendingIntent = PendingIntent.getBroadcast(
            service, 9001,
            alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Every minute
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + 60000L,
            60000L,
            pendingIntent
        )
    }

    suspend fun autoplay(scope: CoroutineScope) {
        DebugLog.log(service, "Autoplay: Starting check loop...")
        val audioManager = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        
        // Initial delay before the first check
        delay(2000)
        
        var confirmationCount = 0
        // Both the isActive check and the cancellable delays end the loop when the scope is
        // cancelled.
        while (scope.isActive) {
            val isMusicActive = audioManager.isMusicActive
            
            DebugLog.verbose(service, "Autoplay: isMusicActive=$isMusicActive (consecutive=$confirmationCount)")
            
            if (isMusicActive) {
                // For example, music playing at the checks near 2 s, 7 s and 12 s brings the count
                // to 3, and the loop stops after the third.
                confirmationCount++
            } else {
                DebugLog.log(service, "Autoplay: Music not active, triggering...")
                service.dataSource.autoplayMusic()
                // Any idle check restarts the count, so the three confirmations must come one
                // after another.
                confirmationCount = 0 // Reset after triggering
            }
            
            // If confirmed 3 times dann stop
            if (confirmationCount >= 3) {
                DebugLog.log(service, "Autoplay: Music confirmed active, stopping loop.")
                break
            }
            
            delay(5000) // Check every 5 seconds
        }
    }
}
