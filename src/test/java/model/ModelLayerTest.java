/*
 * Checks the model layer's persistence and decoding. Vehicle profiles, colour profiles and custom
 * PIDs are saved to the default SharedPreferences and loaded back, with custom entries listed
 * after the built-in ones. Legacy flat vehicle profiles are migrated when they are read. Built-in
 * PID decoders and the custom formula evaluator are run on raw reply bytes. The tests share the
 * Robolectric application's preferences, which start empty in each test.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The decoder is a Kotlin function object, so it is called through invoke with the byte array
     * and its result is widened to float through Number.
     */
    private static float decode(Pid pid, byte... bytes) {
        return ((Number) pid.getDecoder().invoke(bytes)).floatValue();
    }

    @Test
    public void storedVehicleProfilesRoundTripAndMergeWithBuiltIns() {
        VehicleProfile generic = VehicleProfile.Companion.genericProfile(context);
        // copy$default takes an argument only where its bit is clear in the mask: bits 1, 2 and
        // 0x800 select the id, the name and the driving mode at position 11, and every other field
        // keeps the generic profile's value.
        VehicleProfile custom = VehicleProfile.copy$default(generic, "my_car", "My Car", 0, null, null, null, null, null, null, null, null, DrivingMode.SPORT,
                null, null, null, null, null, null, null, null, null, null, null, null, 0xFFFFFF & ~(1 | 2 | 0x800), null);
        List<VehicleProfile> profiles = new ArrayList<>(VehicleProfile.Companion.loadProfiles(context));
        // With nothing stored yet, only the two built-in profiles are listed.
        assertEquals(2, profiles.size());
        profiles.add(custom);
        // The list passed in includes the built-ins, yet only custom entries reach the stored
        // JSON, which the reload below confirms by still counting three profiles, not five.
        VehicleProfile.Companion.saveCustomProfiles(context, profiles);

        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("custom_vehicle_profiles", null);
        assertTrue(stored.contains("my_car"));
        List<VehicleProfile> loaded = VehicleProfile.Companion.loadProfiles(context);
        assertEquals(3, loaded.size());
        // Built-ins come first in a fixed order, and custom profiles follow them.
        assertEquals("opel_zafira_b_opc", loaded.get(0).getId());
        assertEquals(custom, loaded.get(2));
        assertEquals(DrivingMode.SPORT, VehicleProfile.Companion.findProfile(context, "my_car").getDrivingMode());
        // An unknown id falls back to the generic profile instead of failing.
        assertEquals("generic", VehicleProfile.Companion.findProfile(context, "missing").getId());
    }

    @Test
    public void legacyFlatProfileMigratesOnceAndAnEditSticks() {
        // A schema-1 profile stores maxRpm, maxGears, the gear ratios and the final drive as flat
        // fields, without the nested performance and transmission groups.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("custom_vehicle_profiles",
                "[{\"id\":\"old\",\"name\":\"Old car\",\"schemaVersion\":1,\"maxRpm\":6500.0,\"maxGears\":4,"
                        + "\"gearRatios\":{\"1\":3.0,\"2\":2.0,\"3\":1.3,\"4\":1.0},\"finalDriveRatio\":4.1}]").commit();
        VehicleProfile migrated = VehicleProfile.Companion.findProfile(context, "old");
        assertEquals(6500f, migrated.getPerformance().getMaxRpm(), 0f);
        assertEquals(4, migrated.getTransmission().getGearCount());
        assertEquals(4.1f, migrated.getTransmission().getFinalDriveRatio(), 0f);
        // Migration is idempotent: applying the legacy defaults again to a migrated profile
        // changes nothing.
        assertEquals(migrated, migrated.withLegacyDefaults());

        // Mask 30 clears only bit 0, so the only argument taken is maxRpm = 7200, and the other
        // fields keep the migrated values.
        PerformanceInfo edited = PerformanceInfo.copy$default(migrated.getPerformance(), 7200f, 0f, 0f, null, null, 30, null);
        // Mask bit 0x40 is clear, so only the performance block at position 6 is replaced.
        VehicleProfile editedProfile = VehicleProfile.copy$default(migrated, null, null, 0, null, null, null, edited, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, 0xFFFFFF & ~0x40, null);
        List<VehicleProfile> all = new ArrayList<>(VehicleProfile.Companion.loadProfiles(context));
        // Index 2 because the two built-ins occupy indexes 0 and 1.
        all.set(2, editedProfile);
        VehicleProfile.Companion.saveCustomProfiles(context, all);
        // The edit is read back from storage, so the legacy migration must not overwrite it with
        // the flat maxRpm of 6500.
        assertEquals(7200f, VehicleProfile.Companion.findProfile(context, "old").getPerformance().getMaxRpm(), 0f);
    }

    @Test
    public void colourProfilesSaveLoadAndDelete() {
        ColorProfile mine = new ColorProfile("mine", "Mine", 0xFF112233, 0xFFFFFFFF, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF);
        List<ColorProfile> profiles = new ArrayList<>(ColorProfile.Companion.getProfiles(context));
        // The built-in count is taken from the list, so the test does not depend on how many
        // built-ins exist.
        int builtIns = profiles.size();
        profiles.add(mine);
        ColorProfile.Companion.saveCustomProfiles(context, profiles);
        List<ColorProfile> loaded = ColorProfile.Companion.getProfiles(context);
        assertEquals(builtIns + 1, loaded.size());
        assertEquals(mine, ColorProfile.Companion.findById(context, "mine"));
        // The light standard profile is listed first.
        assertEquals("Standard (Light)", loaded.get(0).getName());

        profiles.remove(mine);
        // Saving the list without the custom profile deletes it, leaving only the built-ins.
        ColorProfile.Companion.saveCustomProfiles(context, profiles);
        assertEquals(builtIns, ColorProfile.Companion.getProfiles(context).size());
    }

    @Test
    public void customPidsSaveLoadAndDelete() {
        // A fresh preference store holds no custom PIDs.
        assertTrue(CustomPid.Companion.load(context).isEmpty());
        CustomPid boost = new CustomPid("p1", "010B", "MAP", "kPa", 0f, 255f, "A", true);
        CustomPid temp = new CustomPid("p2", "0146", "Ambient", "C", -40f, 215f, "A-40", false);
        List<CustomPid> list = new ArrayList<>();
        list.add(boost);
        list.add(temp);
        CustomPid.Companion.save(context, list);
        // List equality checks that order and every field survive the save.
        assertEquals(list, CustomPid.Companion.load(context));
        list.remove(boost);
        CustomPid.Companion.save(context, list);
        List<CustomPid> loaded = CustomPid.Companion.load(context);
        assertEquals(1, loaded.size());
        assertEquals("p2", loaded.get(0).getId());
    }

    @Test
    public void builtInPidsDecodeKnownReplies() {
        assertEquals(60f, decode(Pid.getSpeed(), (byte) 0x3C), 0f);
        // Mode 01 rpm is (256*A+B)/4: (256*26+248)/4 = 1726.
        assertEquals(1726f, decode(Pid.getRpm(), (byte) 0x1A, (byte) 0xF8), 0f);
        // Temperatures are A-40: 0x7B is 123, giving 83; the same rule turns 0x5A (90) into 50 for
        // oil.
        assertEquals(83f, decode(Pid.getCoolantTemp(), (byte) 0x7B), 0f);
        // Voltage is decoded from ASCII text, not from a binary byte.
        assertEquals(12.6f, decode(Pid.getVoltage(), "12.6".getBytes(StandardCharsets.US_ASCII)), 0.0001f);
        assertEquals(50f, decode(Pid.getOilTemp(), (byte) 0x5A), 0f);
        // Percentages scale 0..255 to 0..100, so 0xFF gives 100.
        assertEquals(100f, decode(Pid.getThrottle(), (byte) 0xFF), 0f);
        assertEquals(100f, decode(Pid.getEngineLoad(), (byte) 0xFF), 0f);
        assertEquals(100f, decode(Pid.getFuelLevel(), (byte) 0xFF), 0f);
        assertEquals(101f, decode(Pid.getManifoldPressure(), (byte) 101), 0f);
    }

    @Test
    public void customFormulasEvaluateArithmetic() {
        assertEquals(100f, Pid.PidFactory.decodeWithFormula("A*100/255", new byte[]{(byte) 0xFF}), 0.0001f);
        assertEquals(1726f, Pid.PidFactory.decodeWithFormula("(256*A+B)/4", new byte[]{0x1A, (byte) 0xF8}), 0.0001f);
        assertEquals(-30f, Pid.PidFactory.decodeWithFormula("A - 40", new byte[]{10}), 0.0001f);
        // A formula that fails to parse, here an unclosed bracket, decodes to 0 instead of
        // throwing.
        assertEquals(0f, Pid.PidFactory.decodeWithFormula("A*(2", new byte[]{10}), 0f);
        // A name other than the byte variables also decodes to 0.
        assertEquals(0f, Pid.PidFactory.decodeWithFormula("A+x", new byte[]{10}), 0f);
        CustomPid pid = new CustomPid("p", "0146", "Ambient", "C", -40f, 215f, "A-40", false);
        // The custom PID's formula "A-40" applied to 60 gives 20.
        assertEquals(20f, decode(pid.toPidDefinition(), (byte) 60), 0f);
    }
}
