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
import androidx.lifecycle.j0_2;
import androidx.lifecycle.t_2;

import com.dalmeza.R;
import com.dalmeza.task.DataSourceTask;
import com.dalmeza.task.ServiceBroadcastReceiver;
import com.dalmeza.task.ServiceLazyInit;
import com.dalmeza.task.ServiceSetupTask;
import com.dalmeza.ui.SettingsActivity;

import e0.d_2;
import e0.j_2;
import e0.k_2;
import e0.l_2;
import e0.m_2;

import f4.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import logging.DebugLog;

import model.BluetoothObdDataSource;
import model.ConnectionState;
import model.MqttTelemetryDataSource;
import model.ObdReading;
import model.ObdStats;
import model.Pid;
import model.ReadingCache;
import model.StatsTracker;
import model.TelemetryRepository;
import model.TelemetrySource;
import model.TestModeTelemetryDataSource;

import app.connectivity.MqttManager;
import app.connectivity.SettingsChangeListener;

import app.elm327.ElmInitRoutine;

import app.settings.ProfileUploadTask;

import n4.e0_2;
import n4.i0_2;
import n4.k1_2;
import n4.q0_2;
import n4.q_2;
import n4.v0_2;
import n4.y_2;

import s3.h_2;

import v4.c_2;

/**
 * Foreground service that keeps the telemetry source connected, publishes readings and shows the
 * ongoing notification. Every start command re-posts that notification and then routes by action.
 */
public final class OBDService extends LifecycleService {
    public static final int STABILITY = 0;
    public PowerManager.WakeLock wakeLock;
    public String activeVehicleState;
    public v0_2 autoplayJob;
    public int reconnectAttempts;
    public final h_2 preferencesLazy = new h_2(new ServiceLazyInit(this, 0));
    public final h_2 dataSourceLazy = new h_2(new ServiceLazyInit(this, 1));
    public final h_2 telemetryClientLazy = new h_2(new ServiceLazyInit(this, 2));
    public boolean firstStart = true;
    public final c_2 pendingStartGuard = new c_2();
    public final ServiceBroadcastReceiver dataUpdateReceiver = new ServiceBroadcastReceiver(this, 0);
    public final ServiceBroadcastReceiver stateChangeReceiver = new ServiceBroadcastReceiver(this, 1);
    public final SettingsChangeListener preferenceChangeListener = new SettingsChangeListener(1, this);

    /**
     * Publishes only when the client is connected, the source is not MQTT, test-mode data is
     * allowed by mqtt_send_test_data, and vehicle_id is non-empty. Readings that arrived over MQTT
     * are never published back.
     */
    public static final void sendTelemetry(OBDService oBDService) {
        String str3;
        if (!oBDService.getTelemetryClient().isConnected()) {
            return;
        }
        TelemetrySource dataSource = oBDService.getDataSource().getDataSource();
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
        ConnectionState value = (ConnectionState) oBDService.getDataSource().getConnectionStateFlow().getValue();
        // While disconnected or in error, only vehicleState is published. Cached readings are left
        // out.
        if (value == ConnectionState.DISCONNECTED || value == ConnectionState.ERROR) {
            linkedHashMap.put("vehicleState", Integer.valueOf(vehicleState));
            oBDService.getTelemetryClient().publishLiveData(str4, linkedHashMap);
            return;
        }
        for (Map.Entry<Pid, ObdReading> entry : snapshot.entrySet()) {
            Pid key = entry.getKey();
            ObdReading value2 = entry.getValue();
            // The vehicle-state PID is skipped here. It is added once after the loop from the data
            // source, so that value always wins.
            if (!i.a(key, Pid.Companion.getVehicleState())) {
                Pid.PidFactory pidFactory = Pid.Companion;
                if (i.a(key, pidFactory.getRpm())) {
                    str3 = "rpm";
                } else if (i.a(key, pidFactory.getSpeed())) {
                    str3 = "speed";
                } else if (i.a(key, pidFactory.getCoolantTemp())) {
                    str3 = "coolant";
                } else if (i.a(key, pidFactory.getOilTemp())) {
                    str3 = "oil_temp";
                } else if (i.a(key, pidFactory.getThrottle())) {
                    str3 = "throttle";
                } else if (i.a(key, pidFactory.getEngineLoad())) {
                    str3 = "load";
                } else if (i.a(key, pidFactory.getVoltage())) {
                    str3 = "voltage";
                } else if (i.a(key, pidFactory.getGear())) {
                    str3 = "gear";
                } else if (i.a(key, pidFactory.getManifoldPressure())) {
                    str3 = "map";
                } else if (i.a(key, pidFactory.getBoost())) {
                    str3 = "boost";
                } else if (i.a(key, pidFactory.getFuelLevel())) {
                    str3 = "fuel_level";
                } else {
                    // Locale.ROOT keeps the key independent of the device locale. For example, a
                    // Turkish locale would otherwise turn "I" into a dotless i.
                    String lowerCase = key.getName().toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    str3 = m4.n_2.D0(lowerCase, " ", "_");
                }
                linkedHashMap.put(str3, value2.getValue());
            }
        }
        linkedHashMap.put("vehicleState", Integer.valueOf(vehicleState));
        // Falls back to false when last_is_shift has never been stored.
        linkedHashMap.put("is_shift", Boolean.valueOf(oBDService.getPreferences().getBoolean("last_is_shift", false)));
        oBDService.getTelemetryClient().publishLiveData(str4, linkedHashMap);
    }

    public final Notification buildNotification(ConnectionState connectionState) {
        // 67108864 is PendingIntent.FLAG_IMMUTABLE. A mutability flag is required from Android 12
        // on.
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, SettingsActivity.class), 67108864);
        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList people = new ArrayList<>();
        CharSequence charSequence2 = "DalmeZa Active";
        // Title and text are capped at 5120 characters.
        if ("DalmeZa Active".length() > 5120) {
            charSequence2 = "DalmeZa Active".subSequence(0, 5120);
        }
        String str2 = "Status: " + connectionState.name();
        CharSequence contentText = str2;
        if (str2.length() > 5120) {
            contentText = str2.subSequence(0, 5120);
        }
        notification.icon = R.drawable.ic_notification;
        // Bit 2 is FLAG_ONGOING_EVENT. It is read back by setOngoing below, so the user cannot
        // swipe the notification away.
        notification.flags |= 2;
        new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder createBuilder = Build.VERSION.SDK_INT >= 26
                ? m_2.a(this, "obd_service_channel")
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
            k_2.b(createBuilder, null);
        }
        // Priority -1 is PRIORITY_LOW. On API 26+ the channel importance applies instead.
        createBuilder.setSubText(null).setUsesChronometer(false).setPriority(-1);
        Iterator it = actions.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            t_2.b();
            return null;
        }
        createBuilder.setShowWhen(true);
        e0.i.i(createBuilder, false);
        e0.i.g(createBuilder, null);
        e0.i.j(createBuilder, null);
        e0.i.h(createBuilder, false);
        j_2.b(createBuilder, null);
        j_2.c(createBuilder, 0);
        j_2.f(createBuilder, 0);
        j_2.d(createBuilder, null);
        j_2.e(createBuilder, notification.sound, notification.audioAttributes);
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList personUris = new ArrayList<>(persons.size());
            Iterator it3 = persons.iterator();
            if (it3.hasNext()) {
                it3.next().getClass();
                t_2.b();
                return null;
            }
            t.c_2 mergedList = new t.c_2(personUris.size() + people.size());
            mergedList.addAll(personUris);
            mergedList.addAll(people);
            people = new ArrayList<>(mergedList);
        }
        if (!people.isEmpty()) {
            Iterator it4 = people.iterator();
            while (it4.hasNext()) {
                j_2.a(createBuilder, (String) it4.next());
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
                t_2.b();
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
            l_2.e(createBuilder, null);
        }
        if (i >= 26) {
            m_2.b(createBuilder, 0);
            m_2.e(createBuilder, null);
            m_2.f(createBuilder, null);
            m_2.g(createBuilder, 0L);
            m_2.d(createBuilder, 0);
            if (!TextUtils.isEmpty("obd_service_channel")) {
                // On API 26+ with a channel id, per-notification sound, lights and vibration are
                // cleared. The channel decides those.
                createBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (i >= 28) {
            Iterator it5 = persons.iterator();
            if (it5.hasNext()) {
                it5.next().getClass();
                t_2.b();
                return null;
            }
        }
        if (i >= 29) {
            e0.n_2.a(createBuilder, true);
            e0.n_2.b(createBuilder, null);
        }
        // Below API 24 the extras bundle is attached at build time. From 24 on, setExtras has
        // already been applied.
        Notification build = Build.VERSION.SDK_INT >= 26
                ? createBuilder.build()
                : i >= 24 ? createBuilder.build() : createBuilder.setExtras(extras).build();
        build.getClass();
        return build;
    }

    public final MqttManager getTelemetryClient() {
        return (MqttManager) this.telemetryClientLazy.getValue();
    }

    public final SharedPreferences getPreferences() {
        Object value = this.preferencesLazy.getValue();
        value.getClass();
        return (SharedPreferences) value;
    }

    public final TelemetryRepository getDataSource() {
        return (TelemetryRepository) this.dataSourceLazy.getValue();
    }

    /**
     * Shared entry point for starting ServiceSetupTask in mode 0. It is used by hardReset,
     * checkConnection and onStartCommand.
     */
    public final void launchConnectionLoop() {
        y_2.n(j0_2.c(this), null, new ServiceSetupTask(this, null, 0), 3);
    }

    /**
     * Clears activeVehicleState and reconnectAttempts before relaunching, so the next
     * checkConnection also sees a mismatch.
     */
    public final void hardReset(String str) {
        DebugLog.info(this, "HARD RESET requested: ".concat(str));
        this.activeVehicleState = null;
        this.reconnectAttempts = 0;
        launchConnectionLoop();
    }

    public final void checkConnection() {
        SharedPreferences preferences = getPreferences();
        String string = preferences.getString("data_source", "bluetooth");
        if (string == null) {
            string = "bluetooth";
        }
        String str3 = string;
        TelemetrySource dataSource = getDataSource().getDataSource();
        ConnectionState value = (ConnectionState) getDataSource().getConnectionStateFlow().getValue();
        // connect is called on every check, before the source state is looked at.
        getTelemetryClient().connect();
        // Relaunches when there is no source, it is not running, or activeVehicleState differs
        // from the data_source preference (default "bluetooth"). hardReset nulls
        // activeVehicleState to force this branch.
        if (dataSource == null || !dataSource.isRunning() || !i.a(this.activeVehicleState, str3)) {
            launchConnectionLoop();
            return;
        }
        // Only a running Bluetooth source gets the liveness check. A response within 15 s resets
        // reconnectAttempts. Otherwise ProfileUploadTask is launched. Example: a last response
        // 20000 ms ago is not under 15000, so the task runs. A timestamp of 0 means no response
        // yet and also launches it.
        if ((dataSource instanceof BluetoothObdDataSource) && value == ConnectionState.RUNNING) {
            ObdStats buildStats = StatsTracker.INSTANCE.buildStats(0, false);
            long sinceLastResponse = System.currentTimeMillis() - buildStats.getLastResponseTimestamp();
            if (buildStats.getLastResponseTimestamp() > 0L && sinceLastResponse < 15000L) {
                this.reconnectAttempts = 0;
            } else {
                y_2.n(j0_2.c(this), null, new ProfileUploadTask((BluetoothObdDataSource) dataSource, this, null, 2), 3);
            }
        }
    }

    public final void startAutoplayMusic() {
        // The earlier autoplayJob is handled before the preference check, so this step also runs
        // when autoplay_music is now off. No new job is stored in that case.
        v0_2 coroutineJob = this.autoplayJob;
        if (coroutineJob != null) {
            y_2.c(coroutineJob);
        }
        SharedPreferences preferences = getPreferences();
        if (!preferences.getBoolean("autoplay_music", false)) {
            return;
        }
        this.autoplayJob = y_2.n(j0_2.c(this), null, new ServiceSetupTask(this, null, 1), 3);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugLog.info(this, "OBDService: Initializing Architecture 2.1");
        this.firstStart = true;
        try {
            Object systemService = getSystemService("power");
            systemService.getClass();
            // Level 0x1 is PARTIAL_WAKE_LOCK. The 600000 ms (10 min) timeout releases the lock
            // even if onDestroy never runs. A failure leaves wakeLock null, which onDestroy
            // checks.
            PowerManager.WakeLock newWakeLock = ((PowerManager) systemService).newWakeLock(0x1, "DalmeZa:ServiceWakeLock");
            this.wakeLock = newWakeLock;
            if (newWakeLock != null) {
                newWakeLock.acquire(600000L);
            }
        } catch (Exception unused) {
        }
        // The channel is registered before the first startForeground call below.
        if (Build.VERSION.SDK_INT >= 26) {
            h.z_2.e();
            NotificationChannel buildChannel = h.z_2.b();
            Object systemService2 = getSystemService("notification");
            systemService2.getClass();
            ((NotificationManager) systemService2).createNotificationChannel(buildChannel);
        }
        try {
            // Id 1001 is shared with onStartCommand, so every call replaces the same notification.
            // Failures are swallowed and the rest of setup continues.
            startForeground(1001, buildNotification((ConnectionState) getDataSource().getConnectionStateFlow().getValue()));
        } catch (Exception unused2) {
        }
        IntentFilter intentFilter = new IntentFilter("com.dalmeza.DATA_UPDATE");
        d_2.j(this, this.dataUpdateReceiver, intentFilter, 4);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.SCREEN_ON");
        intentFilter2.addAction("android.intent.action.USER_PRESENT");
        intentFilter2.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentFilter2.addAction("android.intent.action.DREAMING_STOPPED");
        intentFilter2.addAction("com.dalmeza.RPM_STARTED");
        intentFilter2.addAction("com.dalmeza.READY");
        // Both receivers and the preference listener registered here are unregistered in
        // onDestroy.
        d_2.j(this, this.stateChangeReceiver, intentFilter2, 2);
        getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        getTelemetryClient().connect();
        y_2.n(j0_2.c(this), null, new ElmInitRoutine(this, null, 2), 3);
    }

    @Override
    public final void onDestroy() {
        try {
            DebugLog.info(this, "OBDService: Destroying...");
            v0_2 coroutineJob = this.autoplayJob;
            if (coroutineJob != null) {
                y_2.c(coroutineJob);
            }
            // Teardown order: the autoplay job, then the listener, then a final vehicleState 0,
            // then the receivers, then stopping the source. The telemetry disconnect comes last,
            // so the final message is sent while still connected.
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
                    getTelemetryClient().publishLiveData(string, Collections.singletonMap("vehicleState", 0));
                }
            } catch (Exception unused) {
            }
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, hence each call has its own try.
                unregisterReceiver(this.dataUpdateReceiver);
            } catch (Exception unused2) {
            }
            try {
                unregisterReceiver(this.stateChangeReceiver);
            } catch (Exception unused3) {
            }
            TelemetrySource dataSource = getDataSource().getDataSource();
            if (dataSource != null) {
                // Stops the data source on this thread, blocking until the task has finished
                n4.n_2 failure = null;
                DataSourceTask task = new DataSourceTask(dataSource, null, 1);
                Thread thread = Thread.currentThread();
                i0_2 eventLoop = k1_2.a();
                boolean hasCopyableElements = (Boolean) eventLoop.o(Boolean.FALSE, q_2.i);
                v3.i context;
                if (!hasCopyableElements) {
                    context = eventLoop;
                } else {
                    v3.i emptyContext = v3.j_2.f;
                    context = (v3.i) (hasCopyableElements ? eventLoop.o(emptyContext, q_2.h) : eventLoop);
                    emptyContext.k(context);
                }
                u4.e_2 defaultDispatcher = e0_2.a;
                v3.i coroutineContext = context != defaultDispatcher && context.h(v3.e_2.f) == null ? context.k(defaultDispatcher) : context;
                n4.d_2 coroutine = new n4.d_2(coroutineContext, thread, eventLoop);
                com.dalmeza.R(n4.w_2.DEFAULT, coroutine, task);
                i0_2 loop = coroutine.j;
                if (loop != null) {
                    loop.x(false);
                }
                awaitCompletion: {
                    try {
                        // The wait ends either when the stop task completes or when the thread is
                        // interrupted. On interrupt, the coroutine is handed an
                        // InterruptedException, which is then thrown.
                        while (!Thread.interrupted()) {
                            long parkNanos = loop != null ? loop.y() : Long.MAX_VALUE;
                            if (!(coroutine.A() instanceof q0_2)) {
                                break awaitCompletion;
                            }
                            LockSupport.parkNanos(coroutine, parkNanos);
                        }
                        InterruptedException interrupted = new InterruptedException();
                        coroutine.m(interrupted);
                        throw interrupted;
                    } finally {
                        // Always undoes the x(false) call above, whether the wait completes or
                        // throws.
                        if (loop != null) {
                            loop.w(false);
                        }
                    }
                }
                Object state = y_2.s(coroutine.A());
                if (state instanceof n4.n_2) {
                    failure = (n4.n_2) state;
                }
                // A failure from the stop task is rethrown from here and passes through the outer
                // catch unchanged.
                if (failure != null) {
                    throw failure.a;
                }
            }
            getTelemetryClient().disconnect();
            PowerManager.WakeLock wakeLock = this.wakeLock;
            // A timed acquire may already have expired after 10 minutes. Releasing a lock that is
            // not held throws.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            super.onDestroy();
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as InterruptedException without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        String str;
        // LifecycleService needs this call to dispatch its ON_START lifecycle event.
        super.onStartCommand(intent, i, i2);
        String action = intent != null ? intent.getAction() : null;
        // A null intent leaves action null and source "unknown", so it falls through to the
        // firstStart path below.
        if (intent == null || (str = intent.getStringExtra("source")) == null) {
            str = "unknown";
        }
        DebugLog.debug(this, "onStartCommand[" + str + "]: action=" + action);
        try {
            // Calling startForeground on every command keeps the service in the foreground
            // whichever path started it.
            startForeground(1001, buildNotification((ConnectionState) getDataSource().getConnectionStateFlow().getValue()));
        } catch (Exception unused) {
        }
        if (action != null) {
            switch (action) {
                // WIDGET_KICK only checks an existing source. Without a source it launches the
                // loop.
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
                default:
                    break;
            }
        }
        // Unlisted actions, including FORCE_START, land here. Only the first one after onCreate
        // launches the loop. Later ones only check the connection. Return value 1 is START_STICKY.
        if (this.firstStart) {
            this.firstStart = false;
            launchConnectionLoop();
        } else {
            checkConnection();
        }
        return 1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
