/*
 * Runs OBDService under Robolectric with the Bluetooth data source. ShadowElm327Device supplies
 * the sockets, and Elm327StandIn answers with its ENGINE values and records every command it
 * receives. Before each test the repository, the MQTT instance, permissions, adapter state,
 * Elm327StandIn's state and the preferences are reset, and STATUS_CHANGE and DATA_UPDATE
 * broadcasts are recorded. The tests cover the status order and decoded values, reconnecting after
 * the adapter falls silent, closing the socket after a failed init, the ratio of polled PIDs, and
 * a hard reset after three failed watchdog pings.
 */
package com.dalmeza;

import static com.dalmeza.ServiceTelemetryTest.record;
import static com.dalmeza.ServiceTelemetryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.dalmeza.service.OBDService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.connectivity.MqttManager;
import model.BluetoothObdDataSource;
import model.CustomPid;
import model.DataSource;
import model.ObdReading;
import model.Pid;
import model.ReadingCache;
import model.StatsTracker;
import model.TelemetryRepository;
import model.TelemetryRulesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.Elm327StandIn;
import stubs.ShadowElm327Device;

/** The Bluetooth data source with the stand-in ELM327 on Robolectric's Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowElm327Device.class)
public class BluetoothSourceTest {
    private static final String MAC = "00:1D:A5:68:98:8B";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ServiceController<OBDService> controller;
    /**
     * Filled by ServiceTelemetryTest.record while the service runs; readers lock on the list
     * itself, as statuses() does.
     */
    private List<Intent> broadcasts;

    @Before
    public void attachAdapter() throws Exception {
        // The repository and MqttManager.instance persist between tests in the same process, so
        // each test starts from fresh ones.
        TelemetryRulesTest.freshRepository(app);
        MqttManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        ShadowElm327Device.plugIn();
        ShadowElm327Device.sockets.clear();
        Elm327StandIn.muted = false;
        Elm327StandIn.received.clear();
        Elm327StandIn.ENGINE.held = true;
        // These are the values the decoding assertions expect: rpm 1726, speed 60, coolant 83,
        // voltage 12.6 and map 200 for the custom PID.
        Elm327StandIn.ENGINE.rpm = 1726f;
        Elm327StandIn.ENGINE.speed = 60f;
        Elm327StandIn.ENGINE.coolant = 83f;
        Elm327StandIn.ENGINE.voltage = 12.6f;
        Elm327StandIn.ENGINE.map = 200f;
        // commit() returns only after the write completes, so the service reads these settings
        // when it starts.
        prefs.edit().putString("data_source", "bluetooth").putString("bt_device_address", MAC).putString("obd_protocol", "0").commit();
        broadcasts = record(app, "com.dalmeza.STATUS_CHANGE", "com.dalmeza.DATA_UPDATE");
    }

    @After
    public void detach() {
        // controller stays null when a test fails before startService.
        if (controller != null) {
            controller.destroy();
        }
        ShadowElm327Device.unplug();
    }

    private TelemetryRepository repository() {
        return TelemetryRepository.Companion.getInstance(app);
    }

    private List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        synchronized (broadcasts) {
            for (Intent intent : broadcasts) {
                if ("com.dalmeza.STATUS_CHANGE".equals(intent.getAction())) {
                    statuses.add(intent.getStringExtra("status"));
                }
            }
        }
        return statuses;
    }

    private float reading(Pid pid) {
        ObdReading reading = ReadingCache.INSTANCE.getReading(pid);
        // NaN never equals any number, so a waitFor condition comparing a missing reading stays
        // false until one arrives.
        return reading != null ? reading.getValue() : Float.NaN;
    }

    private void startService() {
        // Start id 1. The watchdog test later sends PERIODIC_CHECK with start ids 2 to 4.
        controller = Robolectric.buildService(OBDService.class, new Intent(app, OBDService.class).setAction("com.dalmeza.action.FORCE_START")).create().startCommand(0, 1);
    }

    @Test
    public void connectsPollsDecodesAndReconnects() throws Exception {
        // The custom PID asks for 010B with formula A*100/255. With map 200 the decoded value
        // should be 200·100/255, about 78.43.
        CustomPid map = new CustomPid("custom-map", "010B", "MAP %", "%", 0f, 100f, "A*100/255", true);
        CustomPid.Companion.save(app, java.util.Collections.singletonList(map));
        startService();
        assertTrue(waitFor(15_000, () -> statuses().contains("RUNNING") && reading(Pid.getVoltage()) == 12.6f));
        List<String> states = statuses();
        // ADAPTER_READY turns into RUNNING within the status flow's 3 ms debounce, so it is seen
        // only when the poll loop starts late; when it is seen, it comes in between.
        assertTrue(states.toString(), states.indexOf("CONNECTING") >= 0 && states.indexOf("CONNECTING") < states.indexOf("RUNNING"));
        assertTrue(states.toString(), !states.contains("ADAPTER_READY") || states.indexOf("ADAPTER_READY") < states.indexOf("RUNNING"));
        assertTrue(waitFor(5_000, () -> reading(Pid.getRpm()) == 1726f && reading(Pid.getSpeed()) == 60f && reading(Pid.getCoolantTemp()) == 83f));
        assertTrue("the custom PID decoded with its formula", waitFor(5_000, () -> Math.abs(reading(map.toPidDefinition()) - 200f * 100f / 255f) < 0.01f));
        assertTrue(waitFor(5_000, () -> broadcasts.stream().anyMatch(i -> "com.dalmeza.DATA_UPDATE".equals(i.getAction()))));
        // The comparison uses the last ATZ, so an ATE0 sent before a later reset would not count.
        assertTrue("init leaves echo off", Elm327StandIn.received.indexOf("ATE0") > Elm327StandIn.received.lastIndexOf("ATZ"));

        // The list is cleared so that the ERROR and RUNNING checked below must come from after the
        // unplug.
        broadcasts.clear();
        ShadowElm327Device.unplug();
        assertTrue("a silent adapter ends in ERROR", waitFor(15_000, () -> statuses().contains("ERROR")));
        ShadowElm327Device.plugIn();
        assertTrue("and the source reconnects", waitFor(15_000, () -> statuses().contains("RUNNING")));
        // The first recorded socket belongs to the connection before the unplug; the reconnect
        // opens another.
        assertFalse("the silent link's socket was closed", ShadowElm327Device.sockets.get(0).isConnected());
    }

    @Test
    public void aFailedInitClosesItsSocket() throws Exception {
        Elm327StandIn.muted = true;
        startService();
        // Each unanswered init command waits 2.5 s.
        assertTrue(waitFor(40_000, () -> statuses().contains("ERROR")));
        assertFalse(ShadowElm327Device.sockets.get(0).isConnected());
    }

    @Test
    public void pollsHighPriorityPidsEveryCycleAndTheOthersEveryTenth() throws Exception {
        startService();
        // After at least 40 RPM queries, coolant queries must be within one of a tenth of them
        // (integer division). For example, 45 RPM queries give 4, so 3 to 5 coolant queries pass.
        assertTrue(waitFor(20_000, () -> count("010C") >= 40));
        int rpmQueries = count("010C");
        int coolantQueries = count("0105");
        assertTrue(rpmQueries + " vs " + coolantQueries, coolantQueries >= rpmQueries / 10 - 1 && coolantQueries <= rpmQueries / 10 + 1);
    }

    private static int count(String command) {
        // Elm327StandIn.received grows while the service polls, so it is read under its own lock.
        synchronized (Elm327StandIn.received) {
            return (int) Elm327StandIn.received.stream().filter(command::equals).count();
        }
    }

    @Test
    public void threeFailedWatchdogPingsHardResetTheService() throws Exception {
        startService();
        // The test waits until both the repository holds the Bluetooth source and the stored
        // status reads RUNNING.
        assertTrue(waitFor(15_000, () -> repository().getDataSource() instanceof BluetoothObdDataSource && "RUNNING".equals(prefs.getString("last_connection_status", null))));
        DataSource running = repository().getDataSource();
        Elm327StandIn.muted = true;
        // A poll cycle that began before the mute still counts as a response when it ends.
        assertTrue("a whole poll cycle has failed", waitFor(40_000, () -> StatsTracker.INSTANCE.consecutiveFailures() >= 1));
        // lastResponseTime is private and static, so it is reached by reflection and read with a
        // null target. Setting it 20 seconds back makes the link look stale at once.
        Field last = StatsTracker.class.getDeclaredField("lastResponseTime");
        last.setAccessible(true);
        ((AtomicLong) last.get(null)).set(System.currentTimeMillis() - 20_000L);
        OBDService service = controller.get();
        for (int ping = 1; ping <= 2; ping++) {
            // An effectively final copy is needed for the lambda below.
            int expected = ping;
            // A failed ping times out on the main looper's clock, which waitFor moves slower than real time.
            controller.withIntent(new Intent(app, OBDService.class).setAction("com.dalmeza.action.PERIODIC_CHECK")).startCommand(0, 1 + ping);
            assertTrue(waitFor(30_000, () -> service.reconnectAttempts == expected));
            assertSame("two failed pings do not reset", running, repository().getDataSource());
        }
        // Start id 4, the third failed ping, after which the repository is expected to hold a
        // different data source.
        controller.withIntent(new Intent(app, OBDService.class).setAction("com.dalmeza.action.PERIODIC_CHECK")).startCommand(0, 4);
        assertTrue("the third one hard-resets", waitFor(30_000, () -> repository().getDataSource() != running));
    }
}
