/*
 * Runs as a foreground service that keeps a vehicle data source connected and mirrors its readings
 * to an MQTT client. Start commands from the application, receivers and widgets are routed by
 * action in onStartCommand, either to launchConnectionLoop, which starts connection setup as a
 * coroutine, or to checkConnection, which reconnects the client and restarts the source when it is
 * missing, stopped or no longer matches the selected data source. Preferences, the repository and
 * the MQTT client are created lazily and shared by all methods. onCreate must run first: it
 * creates the notification channel, enters the foreground and registers the listeners that
 * onDestroy removes.
 */
package com.dalmeza.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleService;
import androidx.core.content.ContextCompat;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmeza.R;
import com.dalmeza.task.DataSourceTask;
import com.dalmeza.task.ServiceBroadcastReceiver;
import com.dalmeza.task.ServiceLazyInit;
import com.dalmeza.task.ServiceSetupTask;
import com.dalmeza.ui.SettingsActivity;

import android.graphics.drawable.Icon;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import util.DebugLog;

import model.BluetoothObdDataSource;
import model.ConnectionState;
import model.MqttTelemetryDataSource;
import model.ObdReading;
import model.ObdStats;
import model.Pid;
import model.ReadingCache;
import model.StatsTracker;
import model.TelemetryRepository;
import model.DataSource;
import model.TestModeTelemetryDataSource;

import app.connectivity.MqttManager;
import app.connectivity.SettingsChangeListener;

import app.settings.ProfileUploadTask;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class OBDService extends LifecycleService {
    /**
     * A partial wake lock taken in onCreate with a ten-minute timeout; onDestroy releases it only
     * if it is still held.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * When this differs from the data_source preference, checkConnection relaunches the connection
     * loop; hardReset sets it to null.
     */
    public String activeVehicleState;
    /**
     * The job of the current autoplay coroutine; startAutoplayMusic and onDestroy cancel it.
     */
    public Job autoplayJob;
    /**
     * Reset to 0 by hardReset, and by checkConnection when the Bluetooth source answered within
     * the last 15 seconds.
     */
    public int reconnectAttempts;
    /**
     * Each is created on first use; getPreferences, getDataSource and getTelemetryClient cast them
     * to SharedPreferences, TelemetryRepository and MqttManager.
     */
    public final Lazy preferencesLazy = LazyKt.lazy(new ServiceLazyInit(this, 0));
    public final Lazy dataSourceLazy = LazyKt.lazy(new ServiceLazyInit(this, 1));
    public final Lazy telemetryClientLazy = LazyKt.lazy(new ServiceLazyInit(this, 2));
    /**
     * Stays true until the first start command that reaches the fallback path; that command
     * launches the connection loop, and later commands only check the connection.
     */
    public boolean firstStart = true;
    public final Mutex pendingStartGuard = MutexKt.Mutex(false);
    /**
     * Registered in onCreate for DATA_UPDATE broadcasts and unregistered in onDestroy.
     */
    public final ServiceBroadcastReceiver dataUpdateReceiver = new ServiceBroadcastReceiver(this, 0);
    public final ServiceBroadcastReceiver stateChangeReceiver = new ServiceBroadcastReceiver(this, 1);
    /**
     * Attached to the preferences in onCreate and detached in onDestroy.
     */
    public final SettingsChangeListener preferenceChangeListener = new SettingsChangeListener(1, this);

    /**
     * Publishes one snapshot of the cached readings under the configured vehicle_id, with each
     * reading keyed by a short name. It publishes nothing when the client is disconnected, the
     * source is itself MQTT, the source is test mode and mqtt_send_test_data is off, or vehicle_id
     * is empty.
     */
    public static final void sendTelemetry(OBDService oBDService) {
        String str3;
        if (!oBDService.getTelemetryClient().isConnected()) {
            return;
        }
        // A null source fails both instanceof checks, so publishing goes on.
        DataSource dataSource = oBDService.getDataSource().getDataSource();
        if (dataSource instanceof MqttTelemetryDataSource) {
            return;
        }
        if (dataSource instanceof TestModeTelemetryDataSource) {
            if (!oBDService.getPreferences().getBoolean("mqtt_send_test_data", false)) {
                return;
            }
        }
        SharedPreferences preferences = oBDService.getPreferences();
        String string = preferences.getString("vehicle_id", "");
        String str4 = string == null ? "" : string;
        if (str4.length() == 0) {
            return;
        }
        Map<Pid, ObdReading> snapshot = ReadingCache.INSTANCE.snapshot();
        Map linkedHashMap = new LinkedHashMap();
        int vehicleState = oBDService.getDataSource().getVehicleState();
        ConnectionState value = oBDService.getDataSource().getConnectionStateFlow().getValue();
        // While the source is disconnected or in error, the cached readings are left out and only
        // vehicleState is sent.
        if (value == ConnectionState.DISCONNECTED || value == ConnectionState.ERROR) {
            linkedHashMap.put("vehicleState", Integer.valueOf(vehicleState));
            oBDService.getTelemetryClient().publishLiveData(str4, linkedHashMap);
            return;
        }
        // The LinkedHashMap keeps the keys in the snapshot's iteration order, and vehicleState and
        // is_shift are added after them.
        for (Map.Entry<Pid, ObdReading> entry : snapshot.entrySet()) {
            Pid key = entry.getKey();
            ObdReading value2 = entry.getValue();
            // The vehicle-state PID is skipped here because the repository's value is published
            // under "vehicleState" instead.
            if (!Intrinsics.areEqual(key, Pid.Companion.getVehicleState())) {
                Pid.PidFactory pidFactory = Pid.Companion;
                if (Intrinsics.areEqual(key, pidFactory.getRpm())) {
                    str3 = "rpm";
                } else if (Intrinsics.areEqual(key, pidFactory.getSpeed())) {
                    str3 = "speed";
                } else if (Intrinsics.areEqual(key, pidFactory.getCoolantTemp())) {
                    str3 = "coolant";
                } else if (Intrinsics.areEqual(key, pidFactory.getOilTemp())) {
                    str3 = "oil_temp";
                } else if (Intrinsics.areEqual(key, pidFactory.getThrottle())) {
                    str3 = "throttle";
                } else if (Intrinsics.areEqual(key, pidFactory.getEngineLoad())) {
                    str3 = "load";
                } else if (Intrinsics.areEqual(key, pidFactory.getVoltage())) {
                    str3 = "voltage";
                } else if (Intrinsics.areEqual(key, pidFactory.getGear())) {
                    str3 = "gear";
                } else if (Intrinsics.areEqual(key, pidFactory.getManifoldPressure())) {
                    str3 = "map";
                } else if (Intrinsics.areEqual(key, pidFactory.getBoost())) {
                    str3 = "boost";
                } else if (Intrinsics.areEqual(key, pidFactory.getFuelLevel())) {
                    str3 = "fuel_level";
                } else {
                    // A PID without a fixed key uses its lowercased name with spaces turned into
                    // underscores, so "Intake Air Temp" becomes "intake_air_temp". Locale.ROOT
                    // keeps the lowercasing independent of the device language.
                    String lowerCase = key.getName().toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    str3 = StringsKt.replace(lowerCase, " ", "_", false);
                }
                linkedHashMap.put(str3, value2.getValue());
            }
        }
        linkedHashMap.put("vehicleState", Integer.valueOf(vehicleState));
        // is_shift comes from the stored last_is_shift flag and is false when the flag is absent.
        linkedHashMap.put("is_shift", Boolean.valueOf(oBDService.getPreferences().getBoolean("last_is_shift", false)));
        oBDService.getTelemetryClient().publishLiveData(str4, linkedHashMap);
    }

    /**
     * Builds the ongoing foreground notification, titled "DalmeZa Active" with the text "Status: "
     * plus the connection state name, for example "Status: RUNNING". Tapping it opens
     * SettingsActivity.
     */
    public final Notification buildNotification(ConnectionState connectionState) {
        // 67108864 is PendingIntent.FLAG_IMMUTABLE, so the intent cannot be changed by whoever
        // fires it.
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, SettingsActivity.class), 67108864);
        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList<>();
        CharSequence charSequence2 = "DalmeZa Active";
        // The title and the text are cut to 5120 characters; both are far shorter, so they pass
        // through unchanged.
        if ("DalmeZa Active".length() > 5120) {
            charSequence2 = "DalmeZa Active".subSequence(0, 5120);
        }
        String str2 = "Status: " + connectionState.name();
        CharSequence contentText = str2;
        if (str2.length() > 5120) {
            contentText = str2.subSequence(0, 5120);
        }
        notification.icon = R.drawable.ic_notification;
        // Sets the ongoing flag, which setOngoing reads back below, so the user cannot swipe the
        // notification away.
        notification.flags |= 2;
        new ArrayList<>();
        Bundle extras = new Bundle();
        // On API 26 and up the builder is bound to the channel that onCreate creates, and that
        // channel must exist before the notification is posted.
        Notification.Builder createBuilder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, "obd_service_channel")
                : new Notification.Builder(this);
        Notification.Builder smallIcon = createBuilder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel);
        smallIcon.setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0)
                .setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 16) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(charSequence2)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(activity)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & 128) != 0)
                .setNumber(0)
                .setProgress(0, 0, false);
        if (Build.VERSION.SDK_INT < 23) {
            createBuilder.setLargeIcon((Bitmap) null);
        } else {
            createBuilder.setLargeIcon((Icon) null);
        }
        // Low priority keeps the notification unobtrusive on versions that use priority and not
        // channel importance.
        createBuilder.setSubText(null).setUsesChronometer(false).setPriority(-1);
        Iterator it = actions.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            return null;
        }
        createBuilder.setShowWhen(true);
        createBuilder.setLocalOnly(false);
        createBuilder.setGroup(null);
        createBuilder.setSortKey(null);
        createBuilder.setGroupSummary(false);
        createBuilder.setCategory(null);
        createBuilder.setColor(0);
        createBuilder.setVisibility(0);
        createBuilder.setPublicVersion(null);
        createBuilder.setSound(notification.sound, notification.audioAttributes);
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList personUris = new ArrayList<>(persons.size());
            Iterator it3 = persons.iterator();
            if (it3.hasNext()) {
                it3.next().getClass();
                return null;
            }
            ArraySet mergedList = new ArraySet(personUris.size() + people.size());
            mergedList.addAll(personUris);
            mergedList.addAll(people);
            people = new ArrayList<>(mergedList);
        }
        if (!people.isEmpty()) {
            Iterator it4 = people.iterator();
            while (it4.hasNext()) {
                createBuilder.addPerson((String) it4.next());
            }
        }
        int i = Build.VERSION.SDK_INT;
        Bundle builderExtras;
        if (invisibleActions.size() > 0) {
            builderExtras = new Bundle();
            Bundle bundle2 = builderExtras.getBundle("android.car.EXTENSIONS");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            Bundle bundle3 = new Bundle(bundle2);
            Bundle bundle4 = new Bundle();
            if (invisibleActions.size() > 0) {
                Integer.toString(0);
                if (invisibleActions.get(0) == null) {
                    new Bundle();
                    throw null;
                }
                return null;
            }
            bundle2.putBundle("invisible_actions", bundle4);
            bundle3.putBundle("invisible_actions", bundle4);
            builderExtras.putBundle("android.car.EXTENSIONS", bundle2);
            extras.putBundle("android.car.EXTENSIONS", bundle3);
        } else {
            builderExtras = null;
        }
        if (i >= 24) {
            createBuilder.setExtras(builderExtras);
            createBuilder.setRemoteInputHistory((CharSequence[]) null);
        }
        if (i >= 26) {
            createBuilder.setBadgeIconType(0);
            createBuilder.setSettingsText(null);
            createBuilder.setShortcutId(null);
            createBuilder.setTimeoutAfter(0L);
            createBuilder.setGroupAlertBehavior(0);
            // Because a channel id is set, sound, lights and vibration are cleared, so the
            // channel's own settings decide how it alerts.
            if (!TextUtils.isEmpty("obd_service_channel")) {
                createBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (i >= 28) {
            Iterator it5 = persons.iterator();
            if (it5.hasNext()) {
                it5.next().getClass();
                return null;
            }
        }
        if (i >= 29) {
            createBuilder.setAllowSystemGeneratedContextualActions(true);
            createBuilder.setBubbleMetadata(null);
        }
        // Below API 24 the extras bundle is attached at build time; from API 24 on, the extras
        // were already passed through setExtras above.
        Notification build = Build.VERSION.SDK_INT >= 26
                ? createBuilder.build()
                : i >= 24 ? createBuilder.build() : createBuilder.setExtras(extras).build();
        build.getClass();
        return build;
    }

    public final MqttManager getTelemetryClient() {
        return (MqttManager) this.telemetryClientLazy.getValue();
    }

    /**
     * getClass() throws if the lazy value is null, before the cast.
     */
    public final SharedPreferences getPreferences() {
        Object value = this.preferencesLazy.getValue();
        value.getClass();
        return (SharedPreferences) value;
    }

    public final TelemetryRepository getDataSource() {
        return (TelemetryRepository) this.dataSourceLazy.getValue();
    }

    /**
     * Starts connection setup in the lifecycle scope, so the coroutine is cancelled when the
     * service is destroyed. Each call launches a separate coroutine.
     */
    public final void launchConnectionLoop() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceSetupTask(this, null, 0));
    }

    /**
     * Clears the tracked source and the reconnect count before relaunching, so the new loop starts
     * from a clean state; the reason string is only logged.
     */
    public final void hardReset(String str) {
        DebugLog.info(this, "HARD RESET requested: ".concat(str));
        this.activeVehicleState = null;
        this.reconnectAttempts = 0;
        launchConnectionLoop();
    }

    /**
     * Reconnects the MQTT client, then decides whether the data source needs a full restart or
     * only a health check.
     */
    public final void checkConnection() {
        SharedPreferences preferences = getPreferences();
        // A missing or null data_source setting is treated as "bluetooth".
        String string = preferences.getString("data_source", "bluetooth");
        if (string == null) {
            string = "bluetooth";
        }
        String str3 = string;
        DataSource dataSource = getDataSource().getDataSource();
        ConnectionState value = getDataSource().getConnectionStateFlow().getValue();
        getTelemetryClient().connect();
        // Relaunches when there is no source, the source is not running, or activeVehicleState
        // differs from the selected setting, for example when "bluetooth" is selected but the
        // field holds null.
        if (dataSource == null || !dataSource.isRunning() || !Intrinsics.areEqual(this.activeVehicleState, str3)) {
            launchConnectionLoop();
            return;
        }
        // Only a running Bluetooth source gets the health check; other running sources are left as
        // they are.
        if ((dataSource instanceof BluetoothObdDataSource) && value == ConnectionState.RUNNING) {
            ObdStats buildStats = StatsTracker.INSTANCE.buildStats(0, false);
            long sinceLastResponse = System.currentTimeMillis() - buildStats.getLastSuccessfulResponseTimestamp();
            // A response within the last 15 seconds counts as healthy: a last response at 100000
            // ms with the clock at 110000 ms gives 10000 < 15000, which resets reconnectAttempts.
            // A timestamp of 0 or an older one launches ProfileUploadTask on the Bluetooth source.
            if (buildStats.getLastSuccessfulResponseTimestamp() > 0L && sinceLastResponse < 15000L) {
                this.reconnectAttempts = 0;
            } else {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileUploadTask((BluetoothObdDataSource) dataSource, this, null, 2));
            }
        }
    }

    /**
     * Cancels any earlier autoplay job before it checks the setting, so turning autoplay_music off
     * also stops a pending job; when the setting is on, a new job is launched and stored.
     */
    public final void startAutoplayMusic() {
        Job coroutineJob = this.autoplayJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        SharedPreferences preferences = getPreferences();
        if (!preferences.getBoolean("autoplay_music", false)) {
            return;
        }
        this.autoplayJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceSetupTask(this, null, 1));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugLog.info(this, "OBDService: Initializing Architecture 2.1");
        // A fresh service instance treats its next fallback start command as the first one, which
        // launches the connection loop.
        this.firstStart = true;
        try {
            Object systemService = getSystemService("power");
            systemService.getClass();
            // Flag 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running with the screen off; the
            // 600000 ms timeout releases it after ten minutes even if onDestroy never runs. Any
            // failure is ignored and the service runs without the lock.
            PowerManager.WakeLock newWakeLock = ((PowerManager) systemService).newWakeLock(0x1, "DalmeZa:ServiceWakeLock");
            this.wakeLock = newWakeLock;
            if (newWakeLock != null) {
                newWakeLock.acquire(600000L);
            }
        } catch (Exception unused) {
        }
        // On API 26 and up the channel must exist before startForeground posts the notification;
        // IMPORTANCE_LOW shows it without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel buildChannel = new NotificationChannel("obd_service_channel", getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
            Object systemService2 = getSystemService("notification");
            systemService2.getClass();
            ((NotificationManager) systemService2).createNotificationChannel(buildChannel);
        }
        try {
            // Uses the same id 1001 as onStartCommand, so later calls replace this notification.
            // Failures are swallowed and setup continues.
            startForeground(1001, buildNotification(getDataSource().getConnectionStateFlow().getValue()));
        } catch (Exception unused2) {
        }
        IntentFilter intentFilter = new IntentFilter("com.dalmeza.DATA_UPDATE");
        // Flag 4 is RECEIVER_NOT_EXPORTED, so only this app can deliver DATA_UPDATE.
        ContextCompat.registerReceiver(this, this.dataUpdateReceiver, intentFilter, 4);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.SCREEN_ON");
        intentFilter2.addAction("android.intent.action.USER_PRESENT");
        intentFilter2.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter2.addAction("android.intent.action.DREAMING_STOPPED");
        intentFilter2.addAction("com.dalmeza.RPM_STARTED");
        intentFilter2.addAction("com.dalmeza.READY");
        // Flag 2 is RECEIVER_EXPORTED, so system broadcasts such as SCREEN_ON and USER_PRESENT, as
        // well as RPM_STARTED and READY, reach stateChangeReceiver.
        ContextCompat.registerReceiver(this, this.stateChangeReceiver, intentFilter2, 2);
        getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        // Connects the client early so that it is ready to publish once the data source produces
        // readings.
        getTelemetryClient().connect();
    }

    @Override
    public final void onDestroy() {
        // Teardown runs in this order: stop autoplay, detach the listener, send a final
        // vehicleState of 0, unregister the receivers, stop the data source, disconnect the
        // client, release the wake lock, then run the base teardown.
        try {
            DebugLog.info(this, "OBDService: Destroying...");
            Job coroutineJob = this.autoplayJob;
            if (coroutineJob != null) {
                coroutineJob.cancel(null);
            }
            getPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
            try {
                SharedPreferences preferences = getPreferences();
                String string = preferences.getString("vehicle_id", "");
                if (string == null) {
                    string = "";
                }
                if (string.length() > 0 && getTelemetryClient().isConnected()) {
                    // Sent only with a non-empty vehicle_id and a connected client. Any exception
                    // is swallowed, so teardown continues.
                    // Cleared first: the throttle would hold back a state change that follows the
                    // last one within 200 ms, and this is the final message.
                    getTelemetryClient().reset();
                    getTelemetryClient().publishLiveData(string, Collections.singletonMap("vehicleState", 0));
                }
            } catch (Exception unused) {
            }
            try {
                // Each unregister has its own try, so a failure for one receiver does not stop the
                // rest of teardown.
                unregisterReceiver(this.dataUpdateReceiver);
            } catch (Exception unused2) {
            }
            try {
                unregisterReceiver(this.stateChangeReceiver);
            } catch (Exception unused3) {
            }
            DataSource dataSource = getDataSource().getDataSource();
            if (dataSource != null) {
                // Stops the data source on this thread, blocking until the task has finished
                // (a failure of the stop task is rethrown and passes the outer catch unchanged).
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DataSourceTask(dataSource, null, 1));
            }
            // Disconnects only after the final state message is sent and after the source has
            // stopped.
            getTelemetryClient().disconnect();
            PowerManager.WakeLock wakeLock = this.wakeLock;
            // Checks isHeld because the timeout may already have released the lock, and releasing
            // a lock that is not held throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            super.onDestroy();
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, whether checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        String str;
        super.onStartCommand(intent, i, i2);
        // A null intent, as in a sticky restart by the system, gives a null action and the source
        // "unknown", and so falls through to the firstStart branch below.
        String action = intent != null ? intent.getAction() : null;
        if (intent == null || (str = intent.getStringExtra("source")) == null) {
            str = "unknown";
        }
        DebugLog.debug(this, "onStartCommand[" + str + "]: action=" + action);
        try {
            // Reposted on every command so that the notification shows the current connection
            // state and the service stays in the foreground.
            startForeground(1001, buildNotification(getDataSource().getConnectionStateFlow().getValue()));
        } catch (Exception unused) {
        }
        if (action != null) {
            switch (action) {
                // WIDGET_KICK checks an existing source, or launches setup when there is no
                // source.
                case "com.dalmeza.action.WIDGET_KICK":
                    if (getDataSource().getDataSource() != null) {
                        checkConnection();
                        return 1;
                    } else {
                        launchConnectionLoop();
                        return 1;
                    }
                case "com.dalmeza.RPM_STARTED":
                    startAutoplayMusic();
                    return 1;
                // RESUME_TRIGGER checks the connection and also restarts autoplay.
                case "com.dalmeza.action.RESUME_TRIGGER":
                    checkConnection();
                    startAutoplayMusic();
                    return 1;
                case "com.dalmeza.action.PERIODIC_CHECK":
                    checkConnection();
                    return 1;
                case "com.dalmeza.action.STOP_AND_RESET":
                    hardReset("ExternalResetRequest");
                    return 1;
                // Any other action, including FORCE_START from the application, takes the path
                // below.
                default:
                    break;
            }
        }
        // The first such command after onCreate launches the connection loop; later ones only
        // check the connection.
        if (this.firstStart) {
            this.firstStart = false;
            launchConnectionLoop();
        } else {
            checkConnection();
        }
        // 1 is START_STICKY: the system recreates the service after killing it, possibly with a
        // null intent.
        return 1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is thrown as it is
        // without being wrapped.
        throw (T) thrown;
    }
}
