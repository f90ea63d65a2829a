/*
 * Logs each broadcast it receives with its action, the process id and the milliseconds since boot,
 * and does nothing else.
 */
package com.dalmeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import util.DebugLog;

public final class WakeDebugReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        String action = intent.getAction();
        if (action == null) {
            action = "null";
        }
        // elapsedRealtime counts time since boot including deep sleep, even though the log labels
        // it "uptimeMs".
        DebugLog.info(context, "WakeDebugReceiver: action=" + action + " pid=" + android.os.Process.myPid() + " uptimeMs=" + SystemClock.elapsedRealtime());
    }
}
