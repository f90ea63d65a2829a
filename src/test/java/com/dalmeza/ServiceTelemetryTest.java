/*
 * Runs OBDService under Robolectric with the simulated "test" data source and checks what it
 * broadcasts, stores, schedules and shows. Each test starts from a fresh telemetry repository and
 * a cleared MqttManager field, then builds the service through a ServiceController kept in a
 * field, which the @After hook destroys so a running source ends with its test. The source works
 * on background threads that post to the main looper, so assertions go through waitFor, which
 * alternates idling the main looper with real sleeps until a condition holds or a deadline passes.
 * record collects matching broadcasts into a synchronized list that states later reads under its
 * lock.
 */
package com.dalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.dalmeza.receiver.AlarmReceiver;
import com.dalmeza.service.OBDService;

import app.connectivity.MqttManager;
import model.DataSource;
import model.MqttTelemetryDataSource;
import model.TelemetryRepository;
import model.TelemetryRulesTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceTelemetryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Stays null in tests that never build the service, such as the receiver test, so stopService
     * has nothing to destroy there.
     */
    private ServiceController<OBDService> controller;

    @Before
    public void freshSingletons() throws Exception {
        // Runs before every test so the repository and MqttManager singletons do not carry a
        // source or connection over from an earlier test.
        TelemetryRulesTest.freshRepository(app);
        MqttManager.instance = null;
    }

    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private TelemetryRepository repository() {
        return TelemetryRepository.Companion.getInstance(app);
    }

    /**
     * commit() rather than apply() writes the source choice synchronously, so the service reads
     * "test" when it is created; the call then waits up to 10 s for a source that reports itself
     * running.
     */
    private void startTestSource() throws InterruptedException {
        prefs.edit().putString("data_source", "test").commit();
        controller = Robolectric.buildService(OBDService.class, new Intent(app, OBDService.class).setAction("com.dalmeza.action.FORCE_START")).create().startCommand(0, 1);
        assertTrue(waitFor(10_000, () -> repository().getDataSource() != null && repository().getDataSource().isRunning()));
    }

    /** Lets real time pass while the main looper delivers what the background threads posted. */
    public static boolean waitFor(long timeoutMs, BooleanSupplier condition) throws InterruptedException {
        // Deadline in nanoseconds: a 10_000 ms timeout becomes 10_000_000_000 ns past the current
        // System.nanoTime().
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (System.nanoTime() < end) {
            // The main looper's clock follows real time, so delays on the main thread run out too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives the background threads real time to produce work before the next idle; each
            // pass idles 50 ms of looper time and sleeps 50 ms, and on timeout the method returns
            // false, so callers wrap it in assertTrue.
            Thread.sleep(50);
        }
        return false;
    }

    static List<Intent> record(Context context, String... actions) {
        // Synchronized because onReceive adds from broadcast delivery while the test thread reads;
        // states holds the same lock while iterating.
        List<Intent> received = Collections.synchronizedList(new ArrayList<>());
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return received;
    }

    @Test
    public void appStartRunsTheSimulatedDrive() throws Exception {
        // The source and a device address are both committed before the application's onCreate
        // runs, which must then queue a FORCE_START of the service.
        prefs.edit().putString("data_source", "test").putString("bt_device_address", "00:11:22:33:44:55").commit();
        List<Intent> updates = record(app, "com.dalmeza.DATA_UPDATE", "com.dalmeza.VEHICLE_STATE_CHANGED");
        ((DalmeZaApplication) app).onCreate();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.dalmeza.action.FORCE_START", start.getAction());
        controller = Robolectric.buildService(OBDService.class, start).create().startCommand(0, 1);

        assertTrue(waitFor(10_000, () -> updates.stream().anyMatch(i -> "com.dalmeza.DATA_UPDATE".equals(i.getAction()))));
        // By the time the first data update has arrived, the stats JSON has been persisted to
        // preferences.
        assertNotNull(prefs.getString("last_stats_json", null));
        // The simulated drive starts each 20 s cycle with 1.5 s of CONNECTING.
        assertTrue(waitFor(3_000, () -> "RUNNING".equals(prefs.getString("last_connection_status", null))));
        // A PERIODIC_CHECK with start id 2 refreshes the foreground notification, which should
        // then show the RUNNING status and open the settings screen.
        controller.withIntent(new Intent(app, OBDService.class).setAction("com.dalmeza.action.PERIODIC_CHECK")).startCommand(0, 2);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Status: RUNNING", shadowOf(notification).getContentText().toString());
        assertEquals("the notification opens the settings", com.dalmeza.ui.SettingsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The 20 s drive cycle: ignition (2), idle (3), driving (4).
        assertTrue(waitFor(25_000, () -> states(updates).containsAll(java.util.Arrays.asList(2, 3, 4))));
    }

    /**
     * Collects the "state" extra of each state-change broadcast in arrival order, with -1 for a
     * broadcast that lacks the extra.
     */
    private static List<Integer> states(List<Intent> updates) {
        List<Integer> states = new ArrayList<>();
        synchronized (updates) {
            for (Intent intent : updates) {
                if ("com.dalmeza.VEHICLE_STATE_CHANGED".equals(intent.getAction())) {
                    states.add(intent.getIntExtra("state", -1));
                }
            }
        }
        return states;
    }

    @Test
    public void serviceActionsRebuildCheckAndResetTheSource() throws Exception {
        startTestSource();
        // Held so the check below compares identity: a rebuilt source is a different object, not
        // merely an equal one.
        DataSource first = repository().getDataSource();
        controller.withIntent(new Intent(app, OBDService.class).setAction("com.dalmeza.action.STOP_AND_RESET")).startCommand(0, 2);
        assertTrue("STOP_AND_RESET builds a new source", waitFor(5_000, () -> repository().getDataSource() != null && repository().getDataSource() != first));

        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The service has scheduled a repeating alarm every 60 000 ms whose PendingIntent targets
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(60_000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // Cleared so the next started service read below is the one AlarmReceiver requests, not an
        // earlier one.
        shadowOf(app).clearStartedServices();
        new AlarmReceiver().onReceive(app, fired);
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals("com.dalmeza.action.PERIODIC_CHECK", check.getAction());
        controller.withIntent(check).startCommand(0, 3);

        // No intent is sent here; the service reacts to the preference change itself and replaces
        // the source with an MQTT one.
        prefs.edit().putString("data_source", "mqtt").commit();
        assertTrue("a changed data_source hard-resets", waitFor(5_000, () -> repository().getDataSource() instanceof MqttTelemetryDataSource));
    }

    @Test
    public void rpmStartedPlaysMusicOnTheChosenTarget() throws Exception {
        // Autoplay and its target are stored before the service starts, so the RPM_STARTED
        // handling sees them.
        prefs.edit().putBoolean("autoplay_music", true).putString("autoplay_target", "spotify").commit();
        startTestSource();
        controller.withIntent(new Intent(app, OBDService.class).setAction("com.dalmeza.RPM_STARTED")).startCommand(0, 2);
        // Advances 3 s of looper time so the delayed play request posted by the service has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())
                && "com.spotify.music".equals(i.getPackage())
                && ((android.view.KeyEvent) i.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode() == android.view.KeyEvent.KEYCODE_MEDIA_PLAY));
    }

    @Test
    public void receiversKickTheServiceAndLog() throws Exception {
        // Logging is switched on first so the wake receiver writes its line into files/logs.
        prefs.edit().putBoolean("logging_enabled", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent kick = shadowOf(app).getNextStartedService();
        assertEquals("com.dalmeza.action.RESUME_TRIGGER", kick.getAction());
        // The "source" extra joins the receiver's name and the triggering action with an
        // underscore.
        assertEquals("ResumeReceiver_" + Intent.ACTION_POWER_CONNECTED, kick.getStringExtra("source"));
        File[] logs = new File(app.getFilesDir(), "logs").listFiles();
        assertNotNull(logs);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("WakeDebugReceiver: action=" + Intent.ACTION_POWER_CONNECTED));
    }
}
