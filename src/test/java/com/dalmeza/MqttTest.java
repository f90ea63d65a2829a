/*
 * Exercises MQTT publishing and receiving against a mosquitto broker started on loopback for each
 * test. Before each test the telemetry repository is reset and the MqttManager singleton is
 * cleared, so the next manager reads this broker's port from preferences. An observer client
 * records the topic, payload and retained flag of every message under car/. Tests drive the app
 * through OBDService, the settings screen or MqttManager directly, and poll with waitFor, since
 * delivery happens on the MQTT client's threads. Teardown stops the service, the manager's client,
 * the observer and the broker in that order.
 */
package com.dalmeza;

import static com.dalmeza.ServiceTelemetryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.dalmeza.service.OBDService;
import com.dalmeza.ui.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.connectivity.MqttManager;
import model.ConnectionState;
import model.MqttTelemetryDataSource;
import model.ObdReading;
import model.Pid;
import model.ReadingCache;
import model.TelemetryRepository;
import model.TelemetryRulesTest;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** MQTT settings, live publishing and the remote-car data source, against mosquitto on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MqttTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MosquittoBroker broker;
    private MqttClient observer;
    /**
     * Synchronized because the observer callback adds entries on the MQTT client's thread while
     * the test reads them; payloads also holds the list's lock while iterating, which a
     * synchronized list requires.
     */
    private final List<String[]> seen = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null unless a test starts the service; a test that destroys the service itself sets it
     * back to null so teardown does not destroy it twice.
     */
    private ServiceController<OBDService> controller;

    @Before
    public void startBroker() throws Exception {
        TelemetryRulesTest.freshRepository(app);
        // Clearing the singleton forces manager() to build a new manager for this test's broker.
        MqttManager.instance = null;
        broker = new MosquittoBroker();
        // commit() writes synchronously, so the settings are in place before the service or
        // manager reads them.
        prefs.edit().putBoolean("mqtt_enabled", true).putString("mqtt_host", "127.0.0.1").putString("mqtt_port", String.valueOf(broker.port))
                .putBoolean("mqtt_tls_enabled", false).commit();
        observer = client("observer");
        // The wildcard covers every car id and subtopic; each entry is {topic, payload, retained}.
        observer.subscribe("car/#", 1, (topic, message) -> seen.add(new String[]{topic, new String(message.getPayload()), String.valueOf(message.isRetained())}));
    }

    @After
    public void stopBroker() throws Exception {
        if (controller != null) {
            // The service goes first, before the connections it may use are closed.
            controller.destroy();
        }
        MqttManager manager = MqttManager.instance;
        if (manager != null) {
            MqttManager.closeClient(manager);
        }
        observer.disconnect();
        broker.close();
    }

    /**
     * Each client needs a distinct id, since an MQTT broker drops an existing client when another
     * connects with the same id.
     */
    private MqttClient client(String id) throws Exception {
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + broker.port, id, new MemoryPersistence());
        client.connect();
        return client;
    }

    private MqttManager manager() {
        return MqttManager.lock.getInstance(app);
    }

    /**
     * Collects the payloads of one exact topic in arrival order into a new list, so the caller can
     * use it while more messages arrive.
     */
    private List<String> payloads(String topic) {
        List<String> payloads = new ArrayList<>();
        synchronized (seen) {
            for (String[] message : seen) {
                if (message[0].equals(topic)) {
                    payloads.add(message[1]);
                }
            }
        }
        return payloads;
    }

    /**
     * The data_source preference picks the source ("test" or "mqtt") before the service is created
     * and started as the system would.
     */
    private void startService(String source) {
        prefs.edit().putString("data_source", source).commit();
        controller = Robolectric.buildService(OBDService.class, new Intent(app, OBDService.class)).create().startCommand(0, 1);
    }

    @Test
    public void publishesLiveDataAndStatusWhileTheTestSourceRuns() throws Exception {
        // Test data plus sending under vehicle id car1, so live data goes to car/car1/obd/live.
        prefs.edit().putString("vehicle_id", "car1").putBoolean("mqtt_send_enabled", true).putBoolean("mqtt_send_test_data", true).commit();
        startService("test");
        assertTrue(waitFor(10_000, () -> "Connected".equals(manager().getStatus())));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference mqtt = ((SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment")).findPreference("mqtt_enabled");
        // The settings screen's MQTT summary must begin with the connected status line within 2 s,
        // showing that it follows the manager's status.
        assertTrue(String.valueOf(mqtt.getSummary()), waitFor(2_000, () -> mqtt.getSummary().toString().startsWith("\uD83D\uDFE2 Status: Connected")));

        // Each payload holds only the keys that pass the throttle, so the keys are looked for across them.
        assertTrue(waitFor(10_000, () -> {
            String live = String.join("", payloads("car/car1/obd/live"));
            return live.contains("\"rpm\"") && live.contains("\"speed\"") && live.contains("\"gear\"") && live.contains("\"vehicleState\"") && live.contains("\"is_shift\"");
        }));
        // The status topic gets "online" once the client connects.
        assertTrue(payloads("car/car1/obd/status").contains("online"));
        List<String> retained = new ArrayList<>();
        // A client that subscribes only now still gets "online" with the retained flag set, so
        // that status is published retained.
        MqttClient late = client("late");
        late.subscribe("car/car1/obd/status", 1, (topic, message) -> retained.add(message.isRetained() + ":" + new String(message.getPayload())));
        assertTrue(waitFor(5_000, () -> retained.contains("true:online")));
        late.disconnect();

        // Destroying the service must publish "offline" and a last live payload with vehicleState
        // 0; the controller is cleared so teardown skips it.
        controller.destroy();
        controller = null;
        assertTrue(waitFor(10_000, () -> payloads("car/car1/obd/status").contains("offline")));
        List<String> live = payloads("car/car1/obd/live");
        assertEquals(0, new JSONObject(live.get(live.size() - 1)).getInt("vehicleState"));
    }

    @Test
    public void remoteCarFeedsTheReadingsAndItsStatus() throws Exception {
        // Receiving is on and the remote id car2 differs from the own id car1, so the source must
        // listen to car2's topics.
        prefs.edit().putBoolean("mqtt_receive_enabled", true).putString("mqtt_remote_id", "car2").putString("vehicle_id", "car1").commit();
        startService("mqtt");
        TelemetryRepository repository = TelemetryRepository.Companion.getInstance(app);
        assertTrue(waitFor(10_000, () -> repository.getDataSource() instanceof MqttTelemetryDataSource
                && repository.getConnectionStateFlow().getValue() == ConnectionState.RUNNING));
        MqttClient car2 = client("car2");
        // The message is republished on each poll, because one sent before the subscription is
        // active is not retained and would be lost; the loop ends once the rpm reading is 3456.
        assertTrue("subscribed to the remote id's topics", waitFor(10_000, () -> {
            try {
                car2.publish("car/car2/obd/live", new MqttMessage("{\"rpm\":3456,\"speed\":88,\"vehicleState\":4,\"is_shift\":true}".getBytes()));
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so it is wrapped.
                throw new IllegalStateException(e);
            }
            ObdReading rpm = ReadingCache.INSTANCE.getReading(Pid.getRpm());
            return rpm != null && rpm.getValue() == 3456f;
        }));
        assertEquals(88f, ReadingCache.INSTANCE.getReading(Pid.getSpeed()).getValue(), 0f);
        // The is_shift flag from the payload ends up in preferences as last_is_shift.
        assertTrue(prefs.getBoolean("last_is_shift", false));
        assertEquals(4, repository.getVehicleState());
        // An "offline" status from the remote car resets the vehicle state to 0.
        car2.publish("car/car2/obd/status", new MqttMessage("offline".getBytes()));
        assertTrue(waitFor(5_000, () -> repository.getVehicleState() == 0));
        car2.disconnect();
    }

    @Test
    public void aWrongPortShowsErrorAndRetries() throws Exception {
        // The first broker is closed, leaving its port with no listener, and that port goes into
        // preferences. A second broker then starts on a new port with a new observer.
        int closedPort = broker.port;
        broker.close();
        prefs.edit().putString("mqtt_port", String.valueOf(closedPort)).commit();
        broker = new MosquittoBroker();
        observer = client("observer2");
        // Records every MQTT_STATUS_CHANGED broadcast, so status transitions can be checked after
        // they happen.
        List<Intent> changes = ServiceTelemetryTest.record(app, "com.dalmeza.MQTT_STATUS_CHANGED");
        manager().connect();
        assertTrue(waitFor(10_000, () -> "Error".equals(manager().getStatus())));
        // Cleared once Error is seen, so only a later "Connecting" counts as a retry.
        changes.clear();
        assertTrue("it tries again after the reconnect delay", waitFor(15_000, () -> changes.stream().anyMatch(i -> "Connecting".equals(i.getStringExtra("status")))));
        // The working port is written while the retries run, without another connect call, so a
        // later attempt must pick up the changed setting.
        prefs.edit().putString("mqtt_port", String.valueOf(broker.port)).commit();
        assertTrue("a corrected port connects", waitFor(15_000, () -> "Connected".equals(manager().getStatus())));
    }

    @Test
    public void liveDataIsThrottledPerKey() throws Exception {
        prefs.edit().putString("vehicle_id", "car1").putBoolean("mqtt_send_enabled", true).commit();
        manager().connect();
        assertTrue(waitFor(10_000, () -> "Connected".equals(manager().getStatus())));
        Map<String, Object> values = new HashMap<>();
        values.put("rpm", 1000f);
        values.put("vehicleState", 3);
        values.put("coolant", 80f);
        // The first payload carries all three keys and starts each key's timer.
        manager().publishLiveData("car1", values);
        assertTrue(waitFor(2_000, () -> payloads("car/car1/obd/live").size() == 1));
        Thread.sleep(300);
        values.put("coolant", 81f);
        manager().publishLiveData("car1", values);
        assertTrue(waitFor(2_000, () -> payloads("car/car1/obd/live").size() == 2));
        // Coolant changed while rpm and vehicleState did not and are still inside their repeat
        // intervals; the float 81 is written without a decimal part.
        assertEquals("after 300 ms only the changed value goes out", "{\"coolant\":81}", payloads("car/car1/obd/live").get(1));
        values.put("coolant", 82f);
        // Published right after 81, within 200 ms, so it is held back rather than sent as its own
        // message.
        manager().publishLiveData("car1", values);
        Thread.sleep(300);
        values.put("coolant", 83f);
        manager().publishLiveData("car1", values);
        // About 600 ms after the first payload: coolant 83 goes out, rpm passes its 500 ms repeat,
        // and vehicleState is still under 2 s.
        assertTrue(waitFor(2_000, () -> payloads("car/car1/obd/live").size() == 3));
        JSONObject third = new JSONObject(payloads("car/car1/obd/live").get(2));
        assertEquals("a change within 200 ms waits", 83, third.getInt("coolant"));
        assertTrue("unchanged rpm again after 500 ms", third.has("rpm"));
        assertTrue("unchanged vehicleState waits 2 s", !third.has("vehicleState"));
        // Another 1.5 s brings vehicleState to about 2.1 s since it was last sent, past its 2 s
        // repeat.
        Thread.sleep(1500);
        manager().publishLiveData("car1", values);
        assertTrue(waitFor(2_000, () -> payloads("car/car1/obd/live").size() == 4));
        assertTrue(new JSONObject(payloads("car/car1/obd/live").get(3)).has("vehicleState"));
    }

    @Test
    public void withoutARemoteIdItListensToItsOwnIdAndMapsTheBrokerStatus() throws Exception {
        // No remote id is set, so the source must subscribe under the own vehicle id car9.
        prefs.edit().putBoolean("mqtt_receive_enabled", true).putString("vehicle_id", "car9").commit();
        startService("mqtt");
        TelemetryRepository repository = TelemetryRepository.Companion.getInstance(app);
        assertTrue(waitFor(10_000, () -> repository.getDataSource() instanceof MqttTelemetryDataSource));
        MqttTelemetryDataSource source = (MqttTelemetryDataSource) repository.getDataSource();
        MqttClient car9 = client("car9");
        assertTrue(waitFor(10_000, () -> {
            try {
                car9.publish("car/car9/obd/live", new MqttMessage("{\"speed\":42}".getBytes()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            ObdReading speed = ReadingCache.INSTANCE.getReading(Pid.getSpeed());
            return speed != null && speed.getValue() == 42f;
        }));
        car9.disconnect();
        // Each status string is sent as the broadcast the manager emits, and the source's
        // statusFlow must show the paired ConnectionState name within 2 s, one pair after another.
        String[][] mapping = {{"Connecting", "CONNECTING"}, {"Error", "ERROR"}, {"Disabled", "DISCONNECTED"}, {"Connected", "RUNNING"}};
        for (String[] pair : mapping) {
            app.sendBroadcast(new Intent("com.dalmeza.MQTT_STATUS_CHANGED").putExtra("status", pair[0]));
            assertTrue(pair[0], waitFor(2_000, () -> ((ConnectionState) source.getStatusFlow().getValue()).name().equals(pair[1])));
        }
    }
}
