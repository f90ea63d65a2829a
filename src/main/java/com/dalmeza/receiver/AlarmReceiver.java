/*
 * Turns the periodic-check alarm broadcast into a start request for the telemetry service, using
 * the same action and tagging "AlarmReceiver" as the source; broadcasts with any other action are
 * ignored.
 */
package com.dalmeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalmeza.service.OBDService;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import util.DebugLog;

public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // These getClass() calls throw NullPointerException on a null context or intent, so they
        // act as null checks.
        context.getClass();
        intent.getClass();
        if (Intrinsics.areEqual(intent.getAction(), "com.dalmeza.action.PERIODIC_CHECK")) {
            DebugLog.info(context, "AlarmReceiver: Received periodic check. Kicking service.");
            Intent action = new Intent(context, OBDService.class).setAction("com.dalmeza.action.PERIODIC_CHECK");
            action.putExtra("source", "AlarmReceiver");
            try {
                // From API 26 on, the service is started as a foreground service; a failure is
                // caught and logged instead of crashing the receiver.
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(context, action);
                } else {
                    context.startService(action);
                }
            } catch (Exception e) {
                DebugLog.info(context, "AlarmReceiver: Failed to start service: " + e.getMessage());
            }
        }
    }
}
