/*
 * Drives the vehicle-profile editor by typing into fields found by id or by tag, then checks what
 * VehicleProfile stores. One saved profile is also used by the telemetry repository to work out
 * the current gear. Further tests cover the required name, the gear rows following the gear-count
 * radio group, uploads to a local ProfileServer with their failure path, and the file-name
 * sanitizer. Each test starts from a fresh repository.
 */
package com.dalmeza;

import static com.dalmeza.ServiceTelemetryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.preference.PreferenceManager;

import com.dalmeza.ui.ProfileEditorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.ConnectionState;
import model.DispatchFunction;
import model.Pid;
import model.ReadingCache;
import model.TelemetryRepository;
import model.TelemetryRulesTest;
import model.VehicleProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ProfileServer;

/** The vehicle-profile editor and the upload to the (stand-in) profile server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void fresh() throws Exception {
        // Resets the shared telemetry state, so readings and profiles from another test do not
        // leak in.
        TelemetryRulesTest.freshRepository(app);
    }

    /**
     * With an id the editor opens that profile in edit mode; with null it starts a new one.
     */
    private ProfileEditorActivity open(String profileId) {
        Intent intent = new Intent(app, ProfileEditorActivity.class);
        if (profileId != null) {
            intent.putExtra("profile_id", profileId);
        }
        return Robolectric.buildActivity(ProfileEditorActivity.class, intent).setup().get();
    }

    private static void type(ProfileEditorActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The main looper is idled after the click, so posted work such as toasts and finish runs
     * before the assertions.
     */
    private static void tap(ProfileEditorActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gear and shift rows are built at runtime and found by tag inside their container; a missing
     * tag returns null and fails on first use.
     */
    private static EditText field(ProfileEditorActivity activity, int layout, String tag) {
        return (EditText) activity.findViewById(layout).findViewWithTag(tag);
    }

    @Test
    public void aNewProfileIsSavedListedAndUsedForTheGear() throws Exception {
        ProfileEditorActivity editor = open(null);
        assertEquals("New profile", editor.getSupportActionBar().getTitle());
        assertEquals("", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());
        String id = editor.profile.getId();
        // A new profile gets a 36-character id, the length of a hyphenated UUID string.
        assertEquals(36, id.length());
        type(editor, R.id.edit_name, "Golf GTI");
        type(editor, R.id.edit_make, "VW");
        type(editor, R.id.edit_model, "Golf");
        type(editor, R.id.edit_year, "2015");
        type(editor, R.id.edit_final_drive, "3.5");
        type(editor, R.id.edit_tire_circum, "2.0");
        ((RadioGroup) editor.findViewById(R.id.radio_max_gears)).check(R.id.radio_6_gears);
        float[] ratios = {3.6f, 2.1f, 1.5f, 1.1f, 0.9f, 0.7f};
        for (int gear = 1; gear <= 6; gear++) {
            field(editor, R.id.layout_gear_ratios, "gear_" + gear).setText(String.valueOf(ratios[gear - 1]));
            // Only the normal shift point is filled in for each gear.
            field(editor, R.id.layout_shift_points, "shift_" + gear + "_normal").setText("3000");
        }
        tap(editor, R.id.btn_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        VehicleProfile saved = VehicleProfile.Companion.findProfile(app, id);
        assertEquals("Golf GTI", saved.getName());
        assertEquals(6, saved.getTransmission().getGearCount());
        // The ratio map is keyed by gear number, so gear 6 holds 0.7.
        assertEquals(0.7f, saved.getGearRatios().get(6), 0f);
        List<String> names = new ArrayList<>();
        for (VehicleProfile profile : VehicleProfile.Companion.loadProfiles(app)) {
            names.add(profile.getName());
        }
        assertTrue(names.contains("Golf GTI"));

        // Selecting the new profile in preferences makes the repository use its ratios.
        prefs.edit().putString("vehicle_profile", id).commit();
        TelemetryRepository telemetry = TelemetryRepository.Companion.getInstance(app);
        telemetry.setConnectionState(ConnectionState.RUNNING);
        float speed = 60f;
        telemetry.onPidUpdate(Pid.getSpeed(), speed);
        // rpm = ratio x final drive x speed x 1000 / (circumference x 60): 1.5 x 3.5 x 60 x 1000 /
        // 120 = 2625, which must map back to the gear whose ratio is 1.5.
        telemetry.onPidUpdate(Pid.getRpm(), 1.5f * 3.5f * speed * 1000f / (2.0f * 60f));
        assertEquals("gear 3 from the new ratios", 3f, ReadingCache.INSTANCE.getReading(Pid.getGear()).getValue(), 0f);
    }

    @Test
    public void editingTheOpelKeepsItsValuesAndAChangedFinalDriveSticks() {
        // A built-in id, so the editor fills every field from the stored profile.
        ProfileEditorActivity editor = open("opel_zafira_b_opc");
        assertEquals("Edit profile", editor.getSupportActionBar().getTitle());
        assertEquals("Opel Zafira B OPC (2.0 Turbo)", ((EditText) editor.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("3.941", ((EditText) editor.findViewById(R.id.edit_final_drive)).getText().toString());
        assertEquals("2.158", field(editor, R.id.layout_gear_ratios, "gear_2").getText().toString());
        assertEquals("4000", field(editor, R.id.layout_shift_points, "shift_2_sport").getText().toString());
        type(editor, R.id.edit_final_drive, "4.1");
        tap(editor, R.id.btn_save);
        VehicleProfile opel = VehicleProfile.Companion.findProfile(app, "opel_zafira_b_opc");
        assertEquals(4.1f, opel.getFinalDriveRatio(), 0f);
        assertEquals(2.158f, opel.getGearRatios().get(2), 0f);
        // Saving an edited built-in replaces it under its own id instead of adding a copy, so
        // exactly one profile has that id.
        assertEquals(1, VehicleProfile.Companion.loadProfiles(app).stream().filter(p -> p.getId().equals("opel_zafira_b_opc")).count());
    }

    @Test
    public void aNameIsRequiredAndTheGearRowsFollowTheGearCount() {
        ProfileEditorActivity editor = open(null);
        LinearLayout rows = editor.findViewById(R.id.layout_gear_ratios);
        // A new profile shows 5 gear rows. Six gears give 6 ratio rows and 12 shift rows, a normal
        // and a sport row for each gear.
        assertEquals(5, rows.getChildCount());
        ((RadioGroup) editor.findViewById(R.id.radio_max_gears)).check(R.id.radio_6_gears);
        assertEquals(6, rows.getChildCount());
        assertEquals(12, ((LinearLayout) editor.findViewById(R.id.layout_shift_points)).getChildCount());
        ((RadioGroup) editor.findViewById(R.id.radio_max_gears)).check(R.id.radio_5_gears);
        assertEquals(5, rows.getChildCount());
        // The count before the save, to prove that a rejected save adds nothing.
        int before = VehicleProfile.Companion.loadProfiles(app).size();
        tap(editor, R.id.btn_save);
        assertEquals("A name is required", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, VehicleProfile.Companion.loadProfiles(app).size());
        // The navigation button is found by type among the toolbar's children and clicked.
        android.view.ViewGroup toolbar = editor.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue("the back arrow closes", editor.isFinishing());
    }

    @Test
    public void sendUploadsToTheProfileServerAndReportsFailures() throws Exception {
        // The server writes uploaded profiles into this temporary folder.
        File folder = Files.createTempDirectory("profiles").toFile();
        // Port 0 lets the server pick a free port, read back through port().
        try (ProfileServer server = new ProfileServer(0, folder)) {
            prefs.edit().putString("profile_upload_url", "http://127.0.0.1:" + server.port() + "/upload").commit();
            ProfileEditorActivity editor = open("opel_zafira_b_opc");
            Button send = editor.findViewById(R.id.btn_send);
            assertTrue("a name and a network", send.isEnabled());
            tap(editor, R.id.btn_send);
            // Send stays disabled while the upload runs.
            assertFalse(send.isEnabled());
            // The stored file is named from make, model and year rather than from the profile id.
            File stored = new File(folder, "opel_zafira_2006.json");
            assertTrue(waitFor(10_000, () -> "Profile uploaded".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(stored.exists());
            assertTrue(new String(Files.readAllBytes(stored.toPath())).contains("\"opel_zafira_b_opc\""));
            assertTrue(send.isEnabled());

            // A blank name disables Send at once.
            type(editor, R.id.edit_name, " ");
            assertFalse("no name, no send", send.isEnabled());
            type(editor, R.id.edit_name, "Opel");
            // With the server closed, the next send must fail with a network-error toast and
            // enable Send again.
            server.close();
            tap(editor, R.id.btn_send);
            assertTrue(waitFor(10_000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Upload failed: Network error")));
            assertTrue("Send comes back", send.isEnabled());
        }
    }

    @Test
    public void theFileNameSlugComesFromMakeModelAndYear() {
        // Lower-cases the text and turns each run of other characters into a single underscore,
        // dropping them at both ends: "__" becomes empty and "  B-Max!" becomes "b_max".
        DispatchFunction sanitize = new DispatchFunction(15);
        assertEquals("coolant_temp_c", sanitize.invoke("Coolant Temp (°C)"));
        assertEquals("", sanitize.invoke("__"));
        assertEquals("b_max", sanitize.invoke("  B-Max!"));
    }
}
