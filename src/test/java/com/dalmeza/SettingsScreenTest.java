/*
 * Works SettingsActivity and its SettingsFragment as a user would: clicking preferences, picking
 * entries from the dialogs they open, pressing dialog buttons, and then checking stored
 * preferences, summaries, started activities and services, broadcasts and toasts. Before each test
 * the repository and MqttManager singleton are reset and the activity is built with setup(), which
 * takes it to the resumed state; the fragment is found by its "settings_fragment" tag. The helpers
 * click, pick and press idle the main looper after acting, so posted work such as showing a dialog
 * has run before the test reads the result. dialog returns the latest shown dialog, so each step
 * reads the one its own click opened.
 */
package com.dalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.dalmeza.service.OBDService;
import com.dalmeza.ui.ColorProfileActivity;
import com.dalmeza.ui.PIDEditorActivity;
import com.dalmeza.ui.ProfileEditorActivity;
import com.dalmeza.ui.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import app.connectivity.MqttManager;
import model.ConnectionState;
import model.TelemetryRepository;
import model.TelemetryRulesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and its entries, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private SettingsActivity activity;
    private SettingsActivity.SettingsFragment fragment;

    @Before
    public void openScreen() throws Exception {
        TelemetryRulesTest.freshRepository(app);
        MqttManager.instance = null;
        // setup() runs the activity up to resumed and visible; by then it has requested its
        // permissions and started the service, as the first test checks.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        // Every pref lookup goes through this fragment, so it must be registered under exactly
        // this tag.
        fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
    }

    private Preference pref(String key) {
        return fragment.findPreference(key);
    }

    private void click(String key) {
        pref(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * String.valueOf turns each adapter item into its label, so tests compare the list text in
     * display order.
     */
    private List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = dialog.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so one is built from the adapter for that position;
        // the position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call pops the next started activity, so successive calls return successive launches.
     */
    private Intent nextActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithEveryPreferenceTheVersionAndTheService() {
        for (String key : Arrays.asList("theme_preference", "language_preference", "vehicle_profile", "color_profiles_editor", "pid_editor",
                "data_source", "bt_device", "obd_protocol", "update_interval", "auto_connect", "reconnect_interval", "automation_intents",
                "mqtt_enabled", "mqtt_host", "mqtt_port", "vehicle_id", "logging_enabled", "clear_logs", "share_logs")) {
            assertNotNull(key, pref(key));
        }
        assertEquals("v1.1.8", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
        // On first resume the screen requests permissions including BLUETOOTH_CONNECT.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.BLUETOOTH_CONNECT));
        assertEquals(OBDService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // On opening, the summaries show the generic vehicle profile, a disconnected source and
        // disabled MQTT, each status line led by a status icon.
        assertEquals("Standard (Generic)", pref("vehicle_profile").getSummary());
        assertTrue(pref("data_source").getSummary().toString().startsWith("\u26AA Status: DISCONNECTED"));
        assertTrue(pref("mqtt_enabled").getSummary().toString().startsWith("\u26AA Status: Disabled"));
    }

    @Test
    public void themeAndLanguageApply() {
        // callChangeListener runs the listener without saving the value; true means the value was
        // accepted and already applied, which "dark" shows as forced night mode.
        assertTrue(pref("theme_preference").callChangeListener("dark"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(pref("theme_preference").callChangeListener("follow_system"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertTrue(pref("language_preference").callChangeListener("de"));
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // "system" clears the per-app locales, leaving an empty locale list rather than a language
        // tag.
        assertTrue(pref("language_preference").callChangeListener("system"));
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty());
    }

    @Test
    public void vehicleProfilePickerStoresTheChoiceAndOpensTheEditor() {
        click("vehicle_profile");
        AlertDialog picker = dialog();
        // The create entry comes first, then one label per known profile; picking index 1 stores
        // the profile's id, not its label.
        assertEquals(Arrays.asList("+ New profile", "Opel Zafira B OPC (2.0 Turbo)", "Standard (Generic)"), items(picker));
        pick(picker, 1);
        assertEquals("opel_zafira_b_opc", prefs.getString("vehicle_profile", null));
        assertEquals("Opel Zafira B OPC (2.0 Turbo)", pref("vehicle_profile").getSummary());

        click("vehicle_profile");
        // Index 0 opens the profile editor with no profile_id extra, which is how the editor is
        // asked for a new profile.
        pick(dialog(), 0);
        Intent create = nextActivity();
        assertEquals(ProfileEditorActivity.class.getName(), create.getComponent().getClassName());
        assertNull(create.getStringExtra("profile_id"));
        click("vehicle_profile");
        // The neutral button edits the currently stored profile, passing its id.
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("opel_zafira_b_opc", nextActivity().getStringExtra("profile_id"));
    }

    @Test
    public void colourProfileAndCustomPidListsOpenTheirEditors() {
        click("color_profiles_editor");
        List<String> colours = items(dialog());
        assertEquals("+ New colour profile", colours.get(0));
        assertTrue(colours.contains("BlueShift"));
        // The colour profile's index is looked up rather than fixed, and the editor receives its
        // lowercase id.
        pick(dialog(), colours.indexOf("BlueShift"));
        Intent edit = nextActivity();
        assertEquals(ColorProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("blueshift", edit.getStringExtra("profile_id"));

        click("pid_editor");
        // With no custom PIDs stored, only the create entry is listed.
        assertEquals(Arrays.asList("+ New PID"), items(dialog()));
        pick(dialog(), 0);
        assertEquals(PIDEditorActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothDeviceListManualMacAndNone() {
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Both Bluetooth permissions are granted so the screen can read the bonded devices set
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice obd = ShadowBluetoothDevice.newInstance("00:1D:A5:68:98:8B");
        shadowOf(obd).setName("OBDII");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(obd)));

        // With the adapter off, a click first asks to enable it through startActivityForResult;
        // the test turns the adapter on and returns RESULT_OK, after which the device list opens.
        shadowOf(adapter).setEnabled(false);
        click("bt_device");
        org.robolectric.shadows.ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Manual entry and "None" come first, then each bonded device as its name, a newline and
        // its address.
        assertEquals(Arrays.asList("Manual MAC...", "Disconnect / None", "OBDII\n00:1D:A5:68:98:8B"), items(dialog()));
        pick(dialog(), 2);
        assertEquals("00:1D:A5:68:98:8B", prefs.getString("bt_device_address", null));
        assertTrue(pref("bt_device").getSummary().toString().endsWith("00:1D:A5:68:98:8B"));

        click("bt_device");
        pick(dialog(), 0);
        EditText mac = findEditText(dialog());
        // Too short to be an address, so it is rejected with a toast and the stored address is
        // left unchanged.
        mac.setText("00:11");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid Format!", ShadowToast.getTextOfLatestToast());
        assertEquals("00:1D:A5:68:98:8B", prefs.getString("bt_device_address", null));

        click("bt_device");
        pick(dialog(), 0);
        // Surrounding spaces are trimmed and letters upper-cased before the address is stored.
        findEditText(dialog()).setText(" aa:bb:cc:dd:ee:0f ");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("AA:BB:CC:DD:EE:0F", prefs.getString("bt_device_address", null));

        click("bt_device");
        // "None" removes the key rather than storing an empty string, and the summary falls back
        // to the disconnected status.
        pick(dialog(), 1);
        assertFalse(prefs.contains("bt_device_address"));
        assertTrue(pref("bt_device").getSummary().toString().startsWith("\u26AA Status: DISCONNECTED"));
    }

    private static EditText findEditText(AlertDialog dialog) {
        return findEditText(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sourceChangesRestartTheServiceAndTheSummaryFollowsTheStatus() {
        // Cleared so the service start read next is the one the change listener triggers.
        shadowOf(app).clearStartedServices();
        assertTrue(pref("data_source").callChangeListener("test"));
        assertEquals(OBDService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The listener alone does not save; committing the value is what moves the summary to a
        // restarting status.
        prefs.edit().putString("data_source", "test").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pref("data_source").getSummary().toString().startsWith("\uD83D\uDD04 Status: RESTARTING"));
        // With the status-change switch off, the RUNNING state below may only send STATUS_CHANGE
        // with a package or component set; the filter looks for one that has neither.
        prefs.edit().putBoolean("intent_status_change_enabled", false).commit();
        shadowOf(app).clearBroadcastIntents();
        TelemetryRepository.Companion.getInstance(app).setConnectionState(ConnectionState.RUNNING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("with its switch off, STATUS_CHANGE goes to this app alone", shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "com.dalmeza.STATUS_CHANGE".equals(i.getAction()) && i.getPackage() == null && i.getComponent() == null));
        // Once running, the summary has a status line and a second line naming the source's label.
        assertEquals("\uD83D\uDFE2 Status: RUNNING\nQuelle: Test data", pref("data_source").getSummary().toString());
        assertTrue(pref("bt_device").getSummary().toString().startsWith("\u26AA Inaktiv (Quelle ist Test data)"));
        // Changing the protocol or the update interval each starts the service again.
        assertTrue(pref("obd_protocol").callChangeListener("6"));
        assertNotNull(shadowOf(app).getNextStartedService());
        assertTrue(pref("update_interval").callChangeListener("250"));
        assertNotNull(shadowOf(app).getNextStartedService());

        // Switching auto_connect off stops the service; switching it back on starts it.
        assertTrue(pref("auto_connect").callChangeListener(false));
        assertEquals(OBDService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(pref("auto_connect").callChangeListener(true));
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void statusIconsFollowTheStatus() {
        // Pairs of status and expected icon; both connecting states share one icon, and unlisted
        // states fall back to the neutral one.
        String[][] cases = {{"CONNECTING", "\uD83D\uDFE1"}, {"RECONNECTING", "\uD83D\uDFE1"}, {"ADAPTER_READY", "\uD83D\uDFE2"}, {"ERROR", "\uD83D\uDD34"},
                {"WAITING_FOR_IGNITION", "\u26AA"}};
        for (String[] c : cases) {
            fragment.updateDataSourceSummary(c[0]);
            assertTrue(c[0], pref("data_source").getSummary().toString().startsWith(c[1] + " Status: " + c[0]));
        }
        for (String[] c : new String[][]{{"Connected", "\uD83D\uDFE2"}, {"Connecting", "\uD83D\uDFE1"}, {"Error", "\uD83D\uDD34"}, {"Disconnected", "\u26AA"}}) {
            // The MQTT summary is driven by this broadcast's "status" extra, and its text goes on
            // after a newline.
            app.sendBroadcast(new Intent("com.dalmeza.MQTT_STATUS_CHANGED").putExtra("status", c[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(c[0], pref("mqtt_enabled").getSummary().toString().startsWith(c[1] + " Status: " + c[0] + "\n"));
        }
    }

    @Test
    public void reconnectIntervalTakesNumbersAndLoggingIsSwitched() {
        click("reconnect_interval");
        EditText field = findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The reconnect interval dialog's field accepts numbers only.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        assertTrue(pref("logging_enabled").callChangeListener(true));
    }

    @Test
    public void clearAndShareLogsWorkOnTheLogFiles() throws Exception {
        // Two log files in files/logs, the folder the share and clear entries work on.
        File logs = new File(app.getFilesDir(), "logs");
        logs.mkdirs();
        Files.write(new File(logs, "log_2026-12-17.txt").toPath(), "line\n".getBytes());
        Files.write(new File(logs, "log_2026-12-16.txt").toPath(), "older\n".getBytes());
        click("share_logs");
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each log file is shared as a content URI from the app's file provider, all in one
        // multi-send wrapped in a chooser.
        assertEquals(2, streams.size());
        assertEquals("com.dalmeza.fileprovider", streams.get(0).getAuthority());

        click("clear_logs");
        // Clearing deletes every file in the folder; sharing with no files left then ends in an
        // error toast.
        assertEquals(0, logs.listFiles().length);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        click("share_logs");
        assertEquals("nothing to share", "Unknown error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void automationIntentsDialogStoresItsSwitchesAndSendsTests() {
        click("automation_intents");
        AlertDialog intents = dialog();
        SwitchCompat connected = intents.findViewById(R.id.switch_connected);
        SwitchCompat autoplay = intents.findViewById(R.id.switch_autoplay);
        // Each switch writes its preference on click; the connected switch starts checked.
        assertTrue(connected.isChecked());
        connected.performClick();
        autoplay.performClick();
        assertFalse(prefs.getBoolean("intent_connected_enabled", true));
        assertTrue(prefs.getBoolean("autoplay_music", false));
        ((SwitchCompat) intents.findViewById(R.id.switch_ready)).performClick();
        ((SwitchCompat) intents.findViewById(R.id.switch_status_change)).performClick();
        assertFalse(prefs.getBoolean("intent_ready_enabled", true));
        assertFalse(prefs.getBoolean("intent_status_change_enabled", true));
        ((SwitchCompat) intents.findViewById(R.id.switch_ready)).performClick();

        shadowOf(app).clearBroadcastIntents();
        intents.findViewById(R.id.btn_test_connected).performClick();
        intents.findViewById(R.id.btn_test_ready).performClick();
        intents.findViewById(R.id.btn_test_autoplay).performClick();
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Records each action, with "@package" added for intents aimed at one package.
            sent.add(intent.getAction() + (intent.getPackage() != null ? "@" + intent.getPackage() : ""));
        }
        assertFalse("CONNECTED is switched off", sent.contains("com.dalmeza.CONNECTED"));
        assertTrue(sent.contains("com.dalmeza.READY"));
        // No autoplay target was stored in this test, and the autoplay test sends the play key to
        // this package.
        assertTrue("autoplay to YouTube Music", sent.contains(Intent.ACTION_MEDIA_BUTTON + "@com.google.android.apps.youtube.music"));
        ((SwitchCompat) intents.findViewById(R.id.switch_status_change)).performClick();
        // The test status broadcast carries is_test=true and reports RUNNING as its status.
        intents.findViewById(R.id.btn_test_status_change).performClick();
        Intent status = shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.dalmeza.STATUS_CHANGE".equals(i.getAction())).findFirst().get();
        assertTrue(status.getBooleanExtra("is_test", false));
        assertEquals("RUNNING", status.getStringExtra("status"));
    }
}
