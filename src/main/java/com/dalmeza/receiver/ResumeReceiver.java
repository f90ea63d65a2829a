/*
 * Forwards every broadcast it gets, whatever its action, to the telemetry service as a resume
 * trigger. The original action is kept in the source extra, so the service log shows what woke it.
 */
package com.dalmeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalmeza.service.OBDService;

import androidx.core.content.ContextCompat;

import util.DebugLog;

public final class ResumeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        String action = intent.getAction();
        if (action == null) {
            // A null action becomes "unknown", which gives the source "ResumeReceiver_unknown".
            action = "unknown";
        }
        DebugLog.debug(context, "ResumeReceiver: signal received (action=" + action + ").");
        Intent action2 = new Intent(context, OBDService.class).setAction("com.dalmeza.action.RESUME_TRIGGER");
        action2.putExtra("source", "ResumeReceiver_".concat(action));
        // A failure to start the service is logged and not rethrown, so the broadcast still
        // completes.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(context, action2);
            } else {
                context.startService(action2);
            }
        } catch (Exception e) {
            DebugLog.info(context, "ResumeReceiver: Error kicking service: " + e.getMessage());
        }
    }
}
