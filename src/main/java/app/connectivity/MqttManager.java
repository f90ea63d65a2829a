/*
 * Owns the one MQTT client of the process and drives it from the default shared preferences.
 * Connect and disconnect run as MqttConnectTask coroutines on a background scope, publish helpers
 * send readings and a retained status, and each status change is broadcast as an intent. The
 * client field, the connecting flag with its attempt time and the two throttle maps are shared
 * with MqttCallbackHandler, LiveDataPublisher and SettingsChangeListener, which read and reset
 * them. Construction, reached through Companion.getInstance, registers the settings listener,
 * connects when enabled and moves plain stored credentials into a separate store.
 */
package app.connectivity;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import model.PidCallback;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import util.DebugLog;
import util.IntentBroadcaster;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;



import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class MqttManager {
    /**
     * Volatile so the unlocked first read in getInstance sees a fully built instance.
     */
    public static volatile MqttManager instance;
    public static final Companion lock = new Companion();
    /**
     * Set by connect and cleared by the callback on connection success or loss; while it is set,
     * repeat connect calls within reconnectDelayMs are ignored.
     */
    public final AtomicBoolean connecting;
    /**
     * The latest connect coroutine; a new connect or a disconnect cancels it first.
     */
    public Job connectJob;
    public final Context context;
    /**
     * Null until a connect task sets it, and again after closeClient.
     */
    public MqttAsyncClient client;
    public final Mutex backoff;
    public long lastConnectAttempt;
    /**
     * A SupervisorJob keeps one failing task from cancelling the others in the scope.
     */
    public final CoroutineScope scope;
    /**
     * Last status set; setStatus broadcasts only when it changes.
     */
    public String status;
    /**
     * Maps a reading name to its last send time in ms, as read by LiveDataPublisher.
     */
    public final ConcurrentHashMap lastSentTimes;
    /**
     * Maps a reading name to the value last sent for it.
     */
    public final ConcurrentHashMap lastValues;
    /**
     * A 10 s window in which a pending attempt blocks new ones.
     */
    public final long reconnectDelayMs;
    public final Lazy prefs;
    // Held here because SharedPreferences keeps its listeners only weakly.
    public final SettingsChangeListener settingsChangeListener;

    public MqttManager(Context context) {
        this.context = context;
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(coroutineDispatcher.plus(SupervisorKt.SupervisorJob(null)));
        this.backoff = MutexKt.Mutex(false);
        this.connecting = new AtomicBoolean(false);
        this.reconnectDelayMs = 10000L;
        this.lastSentTimes = new ConcurrentHashMap();
        this.lastValues = new ConcurrentHashMap();
        this.prefs = LazyKt.lazy(() -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(context));
        this.status = "Disabled";
        this.settingsChangeListener = new SettingsChangeListener(0, this);
        prefs().registerOnSharedPreferenceChangeListener(settingsChangeListener);
        boolean z = prefs().getBoolean("mqtt_enabled", false);
        // With MQTT off, "Disabled" equals the initial status, so nothing is broadcast; with it
        // on, "Disconnected" is broadcast before connecting.
        setStatus(z ? "Disconnected" : "Disabled");
        if (z) {
            connect();
        }
        // Move stored credentials from the plain preferences to the secure ones.
        SharedPreferences preferences = IntentBroadcaster.instance.preferences(context);
        SharedPreferences prefs = prefs();
        String string = prefs.getString("mqtt_username", "");
        if (string == null) {
            string = "";
        }
        String string2 = prefs().getString("mqtt_password", "");
        String str = string2 != null ? string2 : "";
        // Copies only when a plain value exists and the other store has neither key, so
        // credentials already stored there are never overwritten; removing the plain keys then
        // fires the listener registered above, which returns early because each value now reads as
        // null.
        if ((string.length() > 0 || str.length() > 0) && !preferences.contains("mqtt_username") && !preferences.contains("mqtt_password")) {
            preferences.edit().putString("mqtt_username", string).putString("mqtt_password", str).apply();
            prefs().edit().remove("mqtt_username").remove("mqtt_password").apply();
            DebugLog.log(context, "MQTT: Credentials migrated to secure storage");
        }
    }

    /**
     * Detaches the callback first so closing fires no connectionLost and so no retry; while still
     * connected it sends the offline status if sending is enabled, then waits up to 200 ms for the
     * disconnect. Every failure is swallowed and the field is always nulled, so a later connect
     * starts from no client.
     */
    public static final void closeClient(MqttManager mqttManager) {
        try {
            MqttAsyncClient mqttAsyncClient = mqttManager.client;
            if (mqttAsyncClient != null) {
                mqttAsyncClient.setCallback(null);
                if (mqttAsyncClient.isConnected()) {
                    if (mqttManager.prefs().getBoolean("mqtt_send_enabled", false)) {
                        try {
                            mqttManager.publishStatus("offline");
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        mqttAsyncClient.disconnect().waitForCompletion(200L);
                    } catch (Exception ignored2) {
                    }
                }
                mqttAsyncClient.close();
            }
        } catch (Exception ignored3) {
        } finally {
            mqttManager.client = null;
        }
    }

    public final void connect() {
        if (!prefs().getBoolean("mqtt_enabled", false)) {
            setStatus("Disabled");
            return;
        }
        // A live connection is kept; only the subscriptions are renewed.
        if (isConnected()) {
            subscribe();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // e.g. with an attempt started at t = 0 still pending, a call at 4000 ms returns, while
        // one at 12000 ms cancels that attempt and starts anew.
        if (this.connecting.get() && currentTimeMillis - this.lastConnectAttempt < this.reconnectDelayMs) {
            return;
        }
        // Marked here as well as in the task, so that calls in quick succession (the service's
        // start makes several) start one attempt instead of replacing a client mid-connect.
        this.connecting.set(true);
        this.lastConnectAttempt = currentTimeMillis;
        Job job = this.connectJob;
        if (job != null) {
            job.cancel(null);
        }
        this.connectJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MqttConnectTask(this, null, 0));
    }

    public final void disconnect() {
        DebugLog.log(this.context, "MQTT: Manual disconnect requested.");
        Job job = this.connectJob;
        if (job != null) {
            job.cancel(null);
        }
        // Runs the connect task in mode 1 once any pending attempt is cancelled.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MqttConnectTask(this, null, 1));
    }

    public final SharedPreferences prefs() {
        Object value = this.prefs.getValue();
        return (SharedPreferences) value;
    }

    public final boolean isConnected() {
        MqttAsyncClient mqttAsyncClient = this.client;
        return mqttAsyncClient != null && mqttAsyncClient.isConnected();
    }

    /**
     * Sends at QoS 1 with the given retain flag; while not connected the message is dropped, and
     * any client error is swallowed, so callers get no feedback.
     */
    public final void publish(String str, String str2, boolean z) {
        try {
            MqttAsyncClient mqttAsyncClient = this.client;
            if (mqttAsyncClient != null && mqttAsyncClient.isConnected()) {
                byte[] bytes = str2.getBytes(Charsets.UTF_8);
                Objects.requireNonNull(bytes);
                MqttMessage mqttMessage = new MqttMessage(bytes);
                mqttMessage.setQos(1);
                mqttMessage.setRetained(z);
                mqttAsyncClient.publish(str, mqttMessage);
            }
        } catch (Exception ignored) {
        }
    }

    public final void publishLiveData(String vehicleId, Map values) {
        // Needs MQTT on, sending on and a live connection; the id is trimmed, and a blank one
        // sends nothing.
        if (prefs().getBoolean("mqtt_enabled", false) && prefs().getBoolean("mqtt_send_enabled", false) && isConnected()) {
            String id = StringsKt.trim((CharSequence) vehicleId).toString();
            if (id.length() == 0) {
                return;
            }
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveDataPublisher(values, this, id, null));
        }
    }

    public final void publishStatus(String status) {
        // A null or blank vehicle_id means no status is sent.
        String string = prefs().getString("vehicle_id", "");
        if (string == null || (string = StringsKt.trim((CharSequence) string).toString()) == null) {
            string = "";
        }
        if (string.length() == 0 || !isConnected() || !prefs().getBoolean("mqtt_send_enabled", false)) {
            return;
        }
        // Retained, so the broker hands the last status to later subscribers.
        publish("car/" + string + "/obd/status", status, true);
    }

    public final void setStatus(String str) {
        // While MQTT is off every status becomes "Disabled", and a repeat of the current status is
        // neither logged nor broadcast.
        if (!prefs().getBoolean("mqtt_enabled", false)) {
            str = "Disabled";
        }
        if (Intrinsics.areEqual(this.status, str)) {
            return;
        }
        DebugLog.log(this.context, "MQTT: Status change " + this.status + " -> " + str);
        this.status = str;
        IntentBroadcaster.send(this.context, "com.dalmeza.MQTT_STATUS_CHANGED", new PidCallback(str, 1));
    }

    public final void subscribe() {
        Context context = this.context;
        if (!prefs().getBoolean("mqtt_enabled", false) || !prefs().getBoolean("mqtt_receive_enabled", false) || !isConnected()) {
            return;
        }
        // Prefer the remote id, fall back to the own vehicle id.
        SharedPreferences prefs = prefs();
        String string = prefs.getString("mqtt_remote_id", "");
        if (string == null || (string = StringsKt.trim((CharSequence) string).toString()) == null) {
            string = "";
        }
        // e.g. a blank remote id and a vehicle_id of " car1 " give car/car1/obd/live and
        // car/car1/obd/status, both at QoS 1.
        if (string.length() <= 0) {
            string = prefs().getString("vehicle_id", "");
            if (string == null || (string = StringsKt.trim((CharSequence) string).toString()) == null) {
                string = "";
            }
        }
        if (string.length() == 0) {
            return;
        }
        try {
            DebugLog.log(context, "MQTT: Subscribing to car/" + string + "/obd/#");
            MqttAsyncClient mqttAsyncClient = this.client;
            if (mqttAsyncClient != null) {
                mqttAsyncClient.subscribe(new String[]{"car/" + string + "/obd/live", "car/" + string + "/obd/status"}, new int[]{1, 1});
            }
        } catch (Exception e) {
            DebugLog.log(context, "MQTT: Subscribe failed: " + e.getMessage());
        }
    }

    public final String getStatus() {
        return this.status;
    }

    /** Clears the publish throttle caches so that a new data source republishes every value. */
    public final void reset() {
        this.lastValues.clear();
        this.lastSentTimes.clear();
    }

    /** Holds the process-wide MqttManager. */
    public static final class Companion {
        /**
         * Double-checked locking on the companion; only the application context is kept, so the
         * long-lived instance holds no shorter-lived context.
         */
        public final MqttManager getInstance(Context context) {
            MqttManager manager = instance;
            if (manager == null) {
                synchronized (this) {
                    manager = instance;
                    if (manager == null) {
                        manager = new MqttManager(context.getApplicationContext());
                        instance = manager;
                    }
                }
            }
            return manager;
        }
    }
}
