/*
 * Feeds vehicle readings that arrive as Android broadcasts carrying MQTT topics and payloads into
 * a TelemetryRepository, and reports a connection state as a flow. start registers a receiver for
 * two broadcast actions and connects the shared MqttManager. The receiver routes message
 * broadcasts to handleMessage, which turns JSON payloads into PID updates, and status broadcasts
 * to updateConnectionState. stop unregisters the receiver and resets the state to DISCONNECTED.
 * The started flag makes repeated start or stop calls do nothing until the other one has run.
 */
package model;

import androidx.core.content.ContextCompat;
import app.util.DebouncedFlow;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import util.DebugLog;
import app.connectivity.MqttManager;

public final class MqttTelemetryDataSource implements DataSource {
    private final Context context;
    private final MqttManager client;
    private final StateFlow connectionState;
    private final MutableStateFlow _connectionState;
    private final BroadcastReceiver statusReceiver;
    private final TelemetryRepository sink;
    private final AtomicBoolean started;

    public MqttTelemetryDataSource(Context context, TelemetryRepository sink) {
        this.context = context;
        this.sink = sink;
        MutableStateFlow state = StateFlowKt.MutableStateFlow(ConnectionState.DISCONNECTED);
        this._connectionState = state;
        // Callers get a DebouncedFlow wrapping the mutable state rather than the state itself; all
        // writes go to _connectionState, which starts as DISCONNECTED.
        this.connectionState = new DebouncedFlow(3, state);
        // Guards start and stop so that registration and unregistration each happen once per
        // cycle.
        this.started = new AtomicBoolean(false);
        this.client = MqttManager.lock.getInstance(context);
        this.statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // A message broadcast without a topic or payload extra is dropped silently.
                if (Intrinsics.areEqual(intent.getAction(), "com.dalmeza.MQTT_MESSAGE_RECEIVED")) {
                    String topic = intent.getStringExtra("topic");
                    String payload = intent.getStringExtra("payload");
                    if (topic != null && payload != null) {
                        MqttTelemetryDataSource.this.handleMessage(topic, payload);
                        return;
                    }
                    return;
                }
                // A missing status extra reaches updateConnectionState as null and maps to
                // DISCONNECTED.
                if (Intrinsics.areEqual(intent.getAction(), "com.dalmeza.MQTT_STATUS_CHANGED")) {
                    MqttTelemetryDataSource.this.updateConnectionState(intent.getStringExtra("status"));
                }
            }
        };
    }

    private void handleMessage(String topic, String payload) {
        // Only topics that start with car/ and end with /obd/live carry readings; matching is
        // case-sensitive. The one other case handled is a car/.../obd/status topic with payload
        // exactly "offline", which sets the vehicle-state PID to 0 without calling publishStats.
        // Every other topic is ignored.
        if (!StringsKt.startsWith(topic, "car/", false) || !topic.endsWith("/obd/live")) {
            if (StringsKt.startsWith(topic, "car/", false) && topic.endsWith("/obd/status") && Intrinsics.areEqual(payload, "offline")) {
                DebugLog.info(null, "MqttTelemetryDataSource: Remote vehicle went offline");
                this.sink.onPidUpdate(Pid.Companion.getVehicleState(), 0.0f);
                return;
            }
            return;
        }
        try {
            // A malformed payload, or a non-numeric value under a known key, throws and is caught
            // below. PIDs updated before the failure stay updated, and publishStats is not called.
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
            Pair[] pairs = new Pair[9];
            pairs[0] = new Pair("rpm", rpm);
            pairs[1] = new Pair("speed", speed);
            pairs[2] = new Pair("coolant", coolantTemp);
            pairs[3] = new Pair("oil_temp", oilTemp);
            pairs[4] = new Pair("throttle", throttle);
            pairs[5] = new Pair("load", engineLoad);
            pairs[6] = new Pair("voltage", voltage);
            pairs[7] = new Pair("gear", gear);
            pairs[8] = new Pair("vehicleState", vehicleState);
            // Keys missing from the JSON are skipped, so a payload can carry any subset of them;
            // each present value is narrowed from double to float.
            Iterator it = MapsKt.mapOf(pairs).entrySet().iterator();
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
            // is_shift is read as a boolean and counts as an update, just like the PID keys.
            if (json.has("is_shift")) {
                this.sink.setShiftIndicator(json.getBoolean("is_shift"));
                updated = true;
            }
            // publishStats runs at most once per message, after all updates; a JSON object with
            // none of the keys publishes nothing.
            if (updated) {
                this.sink.publishStats();
            }
        } catch (Exception unused) {
            DebugLog.error(null, "MqttTelemetryDataSource: Failed to parse payload");
        }
    }

    /**
     * Maps the status text by exact, case-sensitive match: "Connected" to RUNNING, "Connecting" to
     * CONNECTING, "Error" to ERROR, and anything else, including null, to DISCONNECTED. Each hash
     * test is confirmed with equals, so a string that merely shares a hash still ends in
     * DISCONNECTED.
     */
    private void updateConnectionState(String status) {
        ConnectionState connectionState;
        MutableStateFlow mutableStateFlow = this._connectionState;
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
        mutableStateFlow.setValue(connectionState);
    }

    @Override
    public boolean isRunning() {
        // Reports whether start has run without a later stop, not whether the broker connection is
        // up.
        return this.started.get();
    }

    @Override
    public StateFlow getStatusFlow() {
        return this.connectionState;
    }

    @Override
    public Object stop(Continuation continuation) {
        // getAndSet makes only the first stop after a start do any work; the continuation is not
        // used, and the method returns Unit right away.
        if (this.started.getAndSet(false)) {
            DebugLog.info(null, "MqttTelemetryDataSource: Stopping...");
            // Swallowing the exception lets the state reset below still run.
            try {
                this.context.unregisterReceiver(this.statusReceiver);
            } catch (Exception unused) {
                // receiver may not be registered; nothing to undo
            }
            this._connectionState.setValue(ConnectionState.DISCONNECTED);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void start() {
        // A second start while running returns at once, so the receiver is never registered twice.
        if (this.started.getAndSet(true)) {
            return;
        }
        DebugLog.info(null, "MqttTelemetryDataSource: Starting...");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalmeza.MQTT_MESSAGE_RECEIVED");
        intentFilter.addAction("com.dalmeza.MQTT_STATUS_CHANGED");
        // The receiver is registered before connect is called, so status broadcasts sent while
        // connecting can reach it.
        ContextCompat.registerReceiver(this.context, this.statusReceiver, intentFilter, 4);
        this.client.connect();
        // Seeds the state from the client's current status field right away instead of waiting for
        // the next status broadcast.
        updateConnectionState(this.client.status);
    }
}
