/*
 * Supplies one of OBDService's dependencies on each invoke call, chosen by kind, with the service
 * as the Context; the settings are the default preferences file.
 */
package com.dalmeza.task;

import androidx.preference.PreferenceManager;

import com.dalmeza.service.OBDService;

import app.connectivity.MqttManager;

import kotlin.jvm.functions.Function0;

import model.TelemetryRepository;

/** Creates OBDService's lazily built parts: 0 the settings, 1 the TelemetryRepository, 2 the MqttManager. */
public final class ServiceLazyInit implements Function0<Object> {
    private final OBDService service;
    private final int kind;

    public ServiceLazyInit(OBDService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return PreferenceManager.getDefaultSharedPreferences(service);
            case 1:
                return TelemetryRepository.Companion.getInstance(service);
            // Every kind other than 0 and 1 yields the MqttManager.
            default:
                return MqttManager.lock.getInstance(service);
        }
    }
}
