/*
 * Checks the rules TelemetryRepository uses to derive telemetry, driving it only through its
 * public entry points. Each test gets a repository rebuilt against the current Application. The
 * cached rpm, speed and throttle are zeroed first so derived values start from rest. The tests
 * feed connection states and PID values, then read the derived results back from ReadingCache, the
 * repository's state and the default SharedPreferences. The last test swaps in data sources whose
 * state flows it controls.
 */
package model;

import static com.dalmeza.ServiceTelemetryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.lang.reflect.Field;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the telemetry derivation rests on, through TelemetryRepository's own entry points. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Replaced in setUp for every test.
     */
    private TelemetryRepository repo;

    /** A repository for this test's application (the singleton outlives a Robolectric test). */
    public static TelemetryRepository freshRepository(Application app) throws Exception {
        // Clearing the private static field makes getInstance build a new repository, instead of
        // returning one bound to an earlier test's Application.
        Field instance = TelemetryRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return TelemetryRepository.Companion.getInstance(app);
    }

    @Before
    public void setUp() throws Exception {
        repo = freshRepository(app);
        // The cache outlives a test, so readings left behind by an earlier test would otherwise
        // feed this one's derivations.
        ReadingCache.INSTANCE.record(Pid.getRpm(), 0f);
        ReadingCache.INSTANCE.record(Pid.getSpeed(), 0f);
        ReadingCache.INSTANCE.record(Pid.getThrottle(), 0f);
    }

    private float gear() {
        // Gear is a derived reading; 0 means no gear could be matched.
        return ReadingCache.INSTANCE.getReading(Pid.getGear()).getValue();
    }

    /** The rpm at which the generic profile's formula gives exactly this gear ratio at speed. */
    private float rpmFor(float ratio, float speed) {
        VehicleProfile generic = VehicleProfile.Companion.genericProfile(app);
        // Inverts the repository's formula ratio = rpm * circumference * 60 / (finalDrive * speed
        // * 1000), so feeding this rpm makes the computed ratio equal the given one.
        return ratio * generic.getFinalDriveRatio() * speed * 1000f / (generic.getTireCircumference() * 60f);
    }

    @Test
    public void vehicleStateFollowsConnectionRpmAndSpeed() {
        repo.setConnectionState(ConnectionState.CONNECTING);
        // State codes climb with the connection: 1 while connecting, 2 once running, 3 with rpm
        // and 4 with speed.
        assertEquals(1, repo.getVehicleState());
        repo.setConnectionState(ConnectionState.RUNNING);
        assertEquals(2, repo.getVehicleState());
        repo.onPidUpdate(Pid.getRpm(), 850f);
        assertEquals(3, repo.getVehicleState());
        repo.onPidUpdate(Pid.getSpeed(), 30f);
        assertEquals(4, repo.getVehicleState());
        repo.onPidUpdate(Pid.getSpeed(), 0f);
        assertEquals("moving is held for a minute after stopping", 4, repo.getVehicleState());
        repo.setConnectionState(ConnectionState.ERROR);
        // An error drops the state to 0 even while the moving state is being held.
        assertEquals(0, repo.getVehicleState());
        repo.onPidUpdate(Pid.VEHICLE_STATE, 3f);
        assertEquals("a reported state is taken as it is", 3, repo.getVehicleState());
    }

    @Test
    public void gearComesFromTheProfileRatios() {
        repo.setConnectionState(ConnectionState.RUNNING);
        repo.onPidUpdate(Pid.getSpeed(), 60f);
        // Speed is sent before rpm so that the gear is computed on the rpm update with both values
        // present.
        repo.onPidUpdate(Pid.getRpm(), rpmFor(1.4f, 60f));
        // A ratio of 1.4 matches gear 3 of the generic profile.
        assertEquals(3f, gear(), 0f);
        repo.onPidUpdate(Pid.getRpm(), rpmFor(1.4f + 0.4f, 60f));
        assertEquals("0.4 off still picks the nearest gear", 2f, gear(), 0f);
        repo.onPidUpdate(Pid.getRpm(), rpmFor(3.5f + 0.5f, 60f));
        // A ratio of 4.0 is more than 0.45 from every gear ratio, so no gear is reported.
        assertEquals("no ratio within 0.45", 0f, gear(), 0f);
        repo.onPidUpdate(Pid.getRpm(), 390f);
        assertEquals("below 400 rpm", 0f, gear(), 0f);
        // The rpm is set while speed is still 60, then speed drops to 1.9, so only the speed
        // threshold can give the 0.
        repo.onPidUpdate(Pid.getRpm(), rpmFor(1.4f, 1.9f));
        repo.onPidUpdate(Pid.getSpeed(), 1.9f);
        assertEquals("below 2 km/h", 0f, gear(), 0f);
    }

    @Test
    public void drivingModeIsDetectedByScoreWithTiesToNormal() {
        repo.setConnectionState(ConnectionState.RUNNING);
        repo.onPidUpdate(Pid.getThrottle(), 90f);
        repo.onPidUpdate(Pid.getRpm(), 6000f);
        // Each update counts as a sample and the majority mode wins; the result is written to the
        // last_detected_mode preference.
        assertEquals("one NORMAL and one SPORT sample tie", "NORMAL", prefs.getString("last_detected_mode", null));
        repo.onPidUpdate(Pid.getRpm(), 6000f);
        assertEquals("SPORT", prefs.getString("last_detected_mode", null));
        repo.onPidUpdate(Pid.getThrottle(), 10f);
        repo.onPidUpdate(Pid.getRpm(), 1000f);
        repo.onPidUpdate(Pid.getRpm(), 1000f);
        assertEquals("two of each tie", "NORMAL", prefs.getString("last_detected_mode", null));
        repo.onPidUpdate(Pid.getRpm(), 1000f);
        assertEquals("ECONOMY", prefs.getString("last_detected_mode", null));
    }

    @Test
    public void shiftIndicatorLightsAtTheModesShiftPoint() {
        // The copy keeps this profile's id and changes only the driving mode, so the saved custom
        // entry is what the selected id resolves to.
        VehicleProfile opel = VehicleProfile.Companion.opelZafiraProfile(app);
        VehicleProfile sporty = VehicleProfile.copy$default(opel, null, null, 0, null, null, null, null, null, null, null, null, DrivingMode.SPORT,
                null, null, null, null, null, null, null, null, null, null, null, null, 0xFFFFFF & ~0x800, null);
        VehicleProfile.Companion.saveCustomProfiles(app, java.util.Collections.singletonList(sporty));
        prefs.edit().putString("vehicle_profile", opel.getId()).commit();
        float speed = 50f;
        // The gearRatios map is keyed by gear number, so this is gear 2's ratio, as the assert
        // below confirms.
        float ratio2 = opel.getGearRatios().get(2);
        float rpmAtRatio2 = ratio2 * opel.getFinalDriveRatio() * speed * 1000f / (opel.getTireCircumference() * 60f);
        repo.setConnectionState(ConnectionState.RUNNING);
        repo.onPidUpdate(Pid.getSpeed(), speed);
        repo.onPidUpdate(Pid.getRpm(), rpmAtRatio2);
        assertEquals(2f, gear(), 0f);
        // At 50 km/h the shift flag depends only on whether the rpm for gear 2 reaches the 4000
        // rpm shift point.
        assertEquals(rpmAtRatio2 >= 4000f, prefs.getBoolean("last_is_shift", false));
        // The speed at which gear 2 turns exactly 4000 rpm, so the gear stays 2 while rpm sits on
        // the shift point.
        float shiftSpeed = 4000f * opel.getTireCircumference() * 60f / (ratio2 * opel.getFinalDriveRatio() * 1000f);
        repo.onPidUpdate(Pid.getSpeed(), shiftSpeed);
        repo.onPidUpdate(Pid.getRpm(), 4000f);
        assertEquals(2f, gear(), 0f);
        assertTrue("gear 2 shifts at 4000 rpm in SPORT", prefs.getBoolean("last_is_shift", false));
        repo.onPidUpdate(Pid.getRpm(), 3990f);
        // At 3990, below the threshold, the flag clears; the default true ensures a missing key
        // would fail the check.
        assertFalse(prefs.getBoolean("last_is_shift", true));
    }

    @Test
    public void aReplacedSourceNoLongerReportsItsState() throws Exception {
        MutableStateFlow<ConnectionState> oldState = StateFlowKt.MutableStateFlow(ConnectionState.RUNNING);
        switchTo(oldState);
        switchTo(StateFlowKt.MutableStateFlow(ConnectionState.RUNNING));
        // The repository publishes the new source's state asynchronously, so the test waits for
        // RUNNING.
        assertTrue(waitFor(5_000, () -> repo.getConnectionStateFlow().getValue() == ConnectionState.RUNNING));
        oldState.setValue(ConnectionState.ERROR);
        // Gives any collector still attached to the old flow time to pass the ERROR along before
        // the check.
        Thread.sleep(300);
        assertEquals(ConnectionState.RUNNING, repo.getConnectionStateFlow().getValue());
    }

    /** Hands the repository a source whose state this test sets. */
    private void switchTo(StateFlow<ConnectionState> state) throws InterruptedException {
        // A source that is always running and whose start and stop do nothing, so only its status
        // flow affects the repository.
        DataSource source = new DataSource() {
            public StateFlow<ConnectionState> getStatusFlow() {
                return state;
            }

            public boolean isRunning() {
                return true;
            }

            public void start() {
            }

            public Object stop(Continuation<? super Unit> continuation) {
                // Returning a value instead of COROUTINE_SUSPENDED completes the suspend call
                // immediately.
                return Unit.INSTANCE;
            }
        };
        // setDataSource is a suspend function, so it is run inside runBlocking, and switchTo
        // returns only after the swap is done.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repo.setDataSource(source, continuation));
    }
}
