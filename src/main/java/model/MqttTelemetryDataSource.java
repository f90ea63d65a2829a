package model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import logging.DebugLog;
import app.connectivity.MqttManager;

public final class MqttTelemetryDataSource implements TelemetrySource {
    private final Context context;
    private final MqttManager client;
    private final q4.d_2 connectionState;
    private final q4.b_2 _connectionState;
    private final BroadcastReceiver statusReceiver;
    private final TelemetryRepository sink;
    private final AtomicBoolean started;

    public MqttTelemetryDataSource(Context context, TelemetryRepository sink) {
        this.context = context;
        this.sink = sink;
        q4.b_2 state = q4.g_2.a(ConnectionState.DISCONNECTED);
        this._connectionState = state;
        this.connectionState = new p0.c_2(3, state);
        this.started = new AtomicBoolean(false);
        this.client = MqttManager.lock.getInstance(context);
        this.statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (f4.i.a(intent.getAction(), "com.dalmeza.MQTT_MESSAGE_RECEIVED")) {
                    String topic = intent.getStringExtra("topic");
                    String payload = intent.getStringExtra("payload");
                    if (topic != null && payload != null) {
                        MqttTelemetryDataSource.this.handleMessage(topic, payload);
                        return;
                    }
                    return;
                }
                if (f4.i.a(intent.getAction(), "com.dalmeza.MQTT_STATUS_CHANGED")) {
                    MqttTelemetryDataSource.this.updateConnectionState(intent.getStringExtra("status"));
                }
            }
        };
    }

    private void handleMessage(String topic, String payload) {
        if (!m4.n_2.F0(topic, "car/", false) || !topic.endsWith("/obd/live")) {
            if (m4.n_2.F0(topic, "car/", false) && topic.endsWith("/obd/status") && f4.i.a(payload, "offline")) {
                DebugLog.info(null, "MqttTelemetryDataSource: Remote vehicle went offline");
                this.sink.onPidUpdate(Pid.Companion.getVehicleState(), 0.0f);
                return;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(payload);
            Pid.PidFactory pidFactory = Pid.Companion;
            Pid rpm = pidFactory.getRpm();
            Pid speed = pidFactory.getSpeed();
            Pid coolantTemp = pidFactory.getCoolantTemp();
            Pid oilTemp = pidFactory.getOilTemp();
            Pid throttle = pidFactory.getThrottle();
            Pid engineLoad = pidFactory.getEngineLoad();
            Pid voltage = pidFactory.getVoltage();
            Pid gear = pidFactory.getGear();
            Pid vehicleState = pidFactory.getVehicleState();
            // JSON key -> PID it updates
            s3.d_2[] pairs = new s3.d_2[9];
            pairs[0] = new s3.d_2("rpm", rpm);
            pairs[1] = new s3.d_2("speed", speed);
            pairs[2] = new s3.d_2("coolant", coolantTemp);
            pairs[3] = new s3.d_2("oil_temp", oilTemp);
            pairs[4] = new s3.d_2("throttle", throttle);
            pairs[5] = new s3.d_2("load", engineLoad);
            pairs[6] = new s3.d_2("voltage", voltage);
            pairs[7] = new s3.d_2("gear", gear);
            pairs[8] = new s3.d_2("vehicleState", vehicleState);
            Iterator it = t3.s_2.A0(pairs).entrySet().iterator();
            boolean updated = false;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Pid pid = (Pid) entry.getValue();
                if (json.has(key)) {
                    this.sink.onPidUpdate(pid, (float) json.getDouble(key));
                    updated = true;
                }
            }
            if (json.has("is_shift")) {
                this.sink.setShiftIndicator(json.getBoolean("is_shift"));
                updated = true;
            }
            if (updated) {
                this.sink.publishStats();
            }
        } catch (Exception unused) {
            DebugLog.error(null, "MqttTelemetryDataSource: Failed to parse payload");
        }
    }

    private void updateConnectionState(String status) {
        ConnectionState connectionState;
        q4.b_2 mutableStateFlow = this._connectionState;
        if (status != null) {
            int hash = status.hashCode();
            if (hash != 67232232) {
                if (hash != 1217813208) {
                    if (hash == 1424757481 && status.equals("Connected")) {
                        connectionState = ConnectionState.RUNNING;
                    } else {
                        connectionState = ConnectionState.DISCONNECTED;
                    }
                } else if (status.equals("Connecting")) {
                    connectionState = ConnectionState.CONNECTING;
                } else {
                    connectionState = ConnectionState.DISCONNECTED;
                }
            } else if (status.equals("Error")) {
                connectionState = ConnectionState.ERROR;
            } else {
                connectionState = ConnectionState.DISCONNECTED;
            }
        } else {
            connectionState = ConnectionState.DISCONNECTED;
        }
        ((q4.f_2) mutableStateFlow).b(connectionState);
    }

    @Override
    public boolean isRunning() {
        return this.started.get();
    }

    @Override
    public q4.d_2 getStatusFlow() {
        return this.connectionState;
    }

    @Override
    public Object stop(v3.d_2 continuation) {
        if (this.started.getAndSet(false)) {
            DebugLog.info(null, "MqttTelemetryDataSource: Stopping...");
            try {
                this.context.unregisterReceiver(this.statusReceiver);
            } catch (Exception unused) {
                // receiver may not be registered; nothing to undo
            }
            ((q4.f_2) this._connectionState).b(ConnectionState.DISCONNECTED);
        }
        return s3.j_2.a;
    }

    @Override
    public void start() {
        if (this.started.getAndSet(true)) {
            return;
        }
        DebugLog.info(null, "MqttTelemetryDataSource: Starting...");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalmeza.MQTT_MESSAGE_RECEIVED");
        intentFilter.addAction("com.dalmeza.MQTT_STATUS_CHANGED");
        e0.d_2.j(this.context, this.statusReceiver, intentFilter, 4);
        this.client.connect();
        updateConnectionState(this.client.status);
    }
}
