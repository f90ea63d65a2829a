package com.dalmeza.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalmeza.service.OBDService;

/**
 * OBDService's runtime receivers. Kind 0 publishes each DATA_UPDATE over MQTT. Kind 1 handles the
 * wake-up signals (screen on, user present, power connected, dream stopped) like RESUME_TRIGGER,
 * and RPM_STARTED and READY like the RPM_STARTED start action.
 */
public final class ServiceBroadcastReceiver extends BroadcastReceiver {
    private final OBDService service;
    private final int kind;

    public ServiceBroadcastReceiver(OBDService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            OBDService.sendTelemetry(service);
            return;
        }
        String action = intent.getAction();
        if ("com.dalmeza.RPM_STARTED".equals(action) || "com.dalmeza.READY".equals(action)) {
            service.startAutoplayMusic();
        } else {
            service.checkConnection();
            service.startAutoplayMusic();
        }
    }
}
