/*
 * Hosts the app's preference screen and keeps its status summaries in step with the OBD service
 * and the MQTT link. onCreate asks for whichever runtime permissions are still missing for the
 * device's API level, adds the fragment once, and starts OBDService. Each onResume/onPause pair
 * registers and then drops a broadcast receiver for two status actions, and onResume also seeds
 * the MQTT and data-source summaries from current values. The nested fragment attaches a listener
 * to each preference key and re-reads stored state in onStart. In onStart and onStop it registers
 * and removes a shared-preferences listener.
 */
package com.dalmeza.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dalmeza.R;
import com.dalmeza.service.OBDService;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import model.VehicleProfile;

import app.connectivity.MqttManager;
import app.connectivity.SettingsChangeListener;

import receiver.StatusReceiver;

import app.settings.BtDeviceClickListener;
import app.settings.PreferenceActions;
import app.settings.ProfilePickerPreferenceListener;
import app.settings.SettingsPreferenceListener;
import app.settings.TinkPreferenceDispatcher;

/**
 * The receiver lives only between onResume and onPause, so status broadcasts reach this screen
 * only while it is in the foreground.
 */
public final class SettingsActivity extends AppCompatActivity {

    /**
     * Registered in onResume and unregistered in onPause; its constructor arguments are passed
     * through unchanged.
     */
    public final StatusReceiver statusReceiver = new StatusReceiver(1, this);
    /**
     * True only between a successful registration in onResume and the next onPause, so
     * unregisterReceiver is never called on a receiver that is not registered.
     */
    public boolean receiverRegistered;

   @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The lookup is null-checked, so the text is set only when the layout provides this view.
        TextView version = (TextView) findViewById(R.id.txtVersion);
        if (version != null) {
            version.setText("v1.1.8");
        }

        // Collects only permissions not yet granted: Bluetooth scan and connect on API 31+, fine
        // location below that, and notifications on API 33+. For example, a fresh install on API
        // 34 yields three entries, and on API 30 just location.
        ArrayList<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        // Bei Android 13+ MÜSSEN wir fragen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        // The request is asynchronous: onCreate carries on and starts the service below without
        // waiting for the user's answer.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 100);
        }

        // After recreation the fragment manager restores the fragment under the same tag, so
        // adding it again would create a second copy; onResume finds it by that tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.settings, new SettingsFragment(), "settings_fragment")
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // API 26+ needs startForegroundService. Any exception from either start call is discarded,
        // so the screen still opens when the start is refused.
        Intent serviceIntent = new Intent(this, OBDService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The flag is cleared even when unregistering throws, so the next onResume starts from a clean
     * state.
     */
    @Override public final void onPause() {
        super.onPause();
        if (receiverRegistered) {
            try {
                unregisterReceiver(statusReceiver);
            } catch (Exception ignored) {
            }
            receiverRegistered = false;
        }
    }

    @Override public final void onResume() {
        super.onResume();
        
        // Register receiver for live updates
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalmeza.STATUS_CHANGE");
        filter.addAction("com.dalmeza.MQTT_STATUS_CHANGED");
        ContextCompat.registerReceiver(this, statusReceiver, filter, 2);
        receiverRegistered = true;

        // Initial MQTT Status Update
        MqttManager mm = MqttManager.lock.getInstance(this);
        String currentStatus = mm.getStatus();
        
        // The lookup returns null before the fragment is attached; the instanceof check turns any
        // other type into null, so the cast below cannot fail.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("settings_fragment");
        if (!(frag instanceof SettingsFragment)) frag = null;
        SettingsFragment fragment = (SettingsFragment) frag;
        if (fragment != null) {
            fragment.updateMqttStatusSummary(currentStatus);
        }

        // Datenquelle Status Abfrage beim Start
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "DISCONNECTED" is the value shown when the service has never stored a connection status.
        String lastOBDStatus = prefs.getString("last_connection_status", "DISCONNECTED");
        
        // Repeats the tag lookup from above, so the data-source summary gets the same null
        // handling as the MQTT one.
        Fragment frag2 = getSupportFragmentManager().findFragmentByTag("settings_fragment");
        if (!(frag2 instanceof SettingsFragment)) frag2 = null;
        SettingsFragment fragment2 = (SettingsFragment) frag2;
        if (fragment2 != null) {
            fragment2.updateDataSourceSummary(lastOBDStatus);
        }
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {
                /**
                 * Created at field initialisation because registerForActivityResult must be called
                 * before the fragment reaches the created state. showBluetoothDevicePicker
                 * launches the Bluetooth-enable request through it, and the result goes to the
                 * listener built here.
                 */
                public final ActivityResultLauncher<Intent> activityLauncher = 
    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsPreferenceListener(this, 7));
        
        /**
         * Kept in a field so that onStop removes the same instance onStart added.
         * SharedPreferences holds listeners only weakly, so this field also keeps the listener
         * alive.
         */
        public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = 
    new SettingsChangeListener(2, this);

    /**
     * Reads the stored profile id (default "generic"), loads every profile, and takes the first
     * one whose id matches exactly. The preference summary becomes that profile's name. If no id
     * matches or the name is null, the status_error string is shown instead, so a stored id
     * missing from the loaded list shows the error text.
     */
    public static final void updateVehicleProfileSummary(SettingsFragment fragment, Preference pref) {
        Context ctx = fragment.getContext();
        if (ctx == null) return;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String profileId = prefs.getString("vehicle_profile", "generic");
        List<VehicleProfile> profiles = VehicleProfile.Companion.loadProfiles(ctx);
        VehicleProfile activeProfile = null;
        for (Object obj : profiles) {
            VehicleProfile p = (VehicleProfile) obj;
            if (Intrinsics.areEqual(p.getId(), profileId)) { activeProfile = p; break; }
        }
        if (pref != null) {
            String summary = (activeProfile != null) ? activeProfile.getName() : null;
            if (summary == null) {
                summary = fragment.getString(R.string.status_error);
            }
            pref.setSummary(summary);
        }
    }

    /**
     * Every findPreference result is null-checked, so a key absent from root_preferences simply
     * gets no listener. The casts to ListPreference or SwitchPreferenceCompat throw if the XML
     * binds a key to another preference type.
     */
    @Override public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            Preference themePref = (ListPreference) findPreference("theme_preference");
            if (themePref != null) {
                themePref.setOnPreferenceChangeListener(new PreferenceActions(28));
            }

            Preference langPref = (ListPreference) findPreference("language_preference");
            if (langPref != null) {
                langPref.setOnPreferenceChangeListener(new TinkPreferenceDispatcher(0));
            }

            Preference vpPref = findPreference("vehicle_profile");
            // Called even when vpPref is null; the helper then returns without setting a summary.
            updateVehicleProfileSummary(this, vpPref);
            if (vpPref != null) {
                vpPref.setOnPreferenceClickListener(new ProfilePickerPreferenceListener(this, vpPref));
            }

            Preference cpPref = findPreference("color_profiles_editor");
            if (cpPref != null) {
                cpPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 4));
            }

            Preference pidPref = findPreference("pid_editor");
            if (pidPref != null) {
                pidPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 9));
            }

            Preference btPref = findPreference("bt_device");
            if (btPref != null) {
                btPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));
            }

            // Fills the data-source and device summaries from the last stored connection status
            // before any broadcast arrives.
            Context ctx = getContext();
            if (ctx != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                String currentStatus = prefs.getString("last_connection_status", "DISCONNECTED");
                updateDataSourceSummary(currentStatus);
            }

            Preference dsPref = (ListPreference) findPreference("data_source");
            if (dsPref != null) {
                dsPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 10));
            }

            Preference autoPref = (SwitchPreferenceCompat) findPreference("auto_connect");
            if (autoPref != null) {
                autoPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 5));
            }

            EditTextPreference ridPref = (EditTextPreference) findPreference("reconnect_interval");
            if (ridPref != null) {
                // This listener acts on the EditText each time the reconnect-interval dialog binds
                // it, not when the value changes.
                ridPref.setOnBindEditTextListener(new PreferenceActions(29));
            }

            Preference obdPref = (ListPreference) findPreference("obd_protocol");
            if (obdPref != null) {
                obdPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 0));
            }

            Preference updPref = (ListPreference) findPreference("update_interval");
            if (updPref != null) {
                updPref.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 8));
            }

            Preference logPref = (SwitchPreferenceCompat) findPreference("logging_enabled");
            if (logPref != null) {
                logPref.setOnPreferenceChangeListener(new PreferenceActions(27));
            }

            Preference clearPref = findPreference("clear_logs");
            if (clearPref != null) {
                clearPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));
            }

            Preference automationPref = findPreference("automation_intents");
            if (automationPref != null) {
                automationPref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));
            }

            Preference sharePref = findPreference("share_logs");
            if (sharePref != null) {
                sharePref.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 6));
            }
    }

    /**
     * Re-runs the profile summary and re-attaches the click listener that onCreatePreferences also
     * set, so a profile chosen on another screen shows when the user returns here.
     */
    @Override public final void onStart() {
        super.onStart();

        Preference profilePref = findPreference("vehicle_profile");
        updateVehicleProfileSummary(this, profilePref);

        if (profilePref != null) {
            profilePref.setOnPreferenceClickListener(new ProfilePickerPreferenceListener(this, profilePref));
        }

        Context context = getContext();
        // Without a context this returns before registering the listener; onStop likewise skips
        // unregistering, so the pair stays balanced.
        if (context == null) return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        // MQTT Update
        MqttManager mm = MqttManager.lock.getInstance(context);
        updateMqttStatusSummary(mm.getStatus());
        
        // Datenquelle Update
        String currentStatus = prefs.getString("last_connection_status", "DISCONNECTED");
        updateDataSourceSummary(currentStatus);
    }

    @Override public final void onStop() {
        super.onStop();

        Context context = getContext();
        if (context == null) return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    } // Ende von onStop

    // ── Bluetooth Setup Dialoge ──

        public final void showBluetoothDevicePicker() {
            // The adapter decides the path: with no adapter the user types a MAC; with Bluetooth
            // off the system enable request is launched and no list is shown; otherwise a list of
            // bonded devices is offered.
            Context context = getContext();
            if (context == null) return;
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter == null) {
                showManualMacDialog();
                return;
            }
            if (!adapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Returns at once, so the device list is not shown in this call; anything that
                // follows the enable request is left to the launcher's callback.
                activityLauncher.launch(enableBtIntent);
                return;
            }
            try {
                // On API 31+ reading bonded devices without BLUETOOTH_CONNECT throws
                // SecurityException, which the first catch turns into a toast.
                Set<BluetoothDevice> bonded = adapter.getBondedDevices();
                // names and addresses are parallel lists, so a tapped index maps to the same index
                // in addresses. Index 0 holds the marker "MANUAL", index 1 an empty string, and
                // bonded devices follow from index 2. With one bonded device named OBDII at
                // address X, the lists become [Manual MAC..., Disconnect / None, "OBDII\nX"] and
                // [MANUAL, "", X].
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> addresses = new ArrayList<>();
                names.add("Manual MAC...");
                addresses.add("MANUAL");
                names.add("Disconnect / None");
                addresses.add("");
                if (bonded != null) {
                    for (BluetoothDevice d : bonded) {
                        // A device that reports no name is listed as "Unknown" above its address.
                        String name = d.getName() != null ? d.getName() : "Unknown";
                        names.add(name + "\n" + d.getAddress());
                        addresses.add(d.getAddress());
                    }
                }

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(R.string.bt_device);
                // The listener gets the address list rather than the display labels, so the stored
                // value is the bare address or one of the two markers.
                builder.setItems(names.toArray(new String[0]), new BtDeviceClickListener(addresses, this, context, 0));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            } catch (SecurityException e) {
                Toast.makeText(context, "Bluetooth Permission required", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                showManualMacDialog();
            }
        }

        public final void startService() {
            // Same start logic as the activity's onCreate, but it uses the fragment's context and
            // does nothing when the fragment is detached.
            Context context = getContext();
            if (context == null) return;
            Intent serviceIntent = new Intent(context, OBDService.class);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            } catch (Exception ignored) {
            }
        }

        /** After a new device or profile is stored: refresh the summaries and (re)start the service. */
        public final void onSettingsChanged() {
            // Refreshes from stored values only; the data-source summary shows the last persisted
            // connection status, not the state the restarted service will reach.
            updateVehicleProfileSummary(this, findPreference("vehicle_profile"));
            Context context = getContext();
            if (context != null) {
                updateDataSourceSummary(PreferenceManager.getDefaultSharedPreferences(context).getString("last_connection_status", "DISCONNECTED"));
            }
            startService();
        }

        public final void showManualMacDialog() {
            Context context = getContext();
            if (context == null) return;
            // The field is pre-filled with the stored address, or left empty when none is stored;
            // the hint only shows the expected colon-separated format.
            EditText editText = new EditText(context);
            editText.setHint("00:11:22:AA:BB:CC");
            editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editText.setText(prefs.getString("bt_device_address", ""));

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle("Enter MAC");
            builder.setMessage("Enter MAC address of your OBD adapter:");
            builder.setView(editText);
            // The EditText itself goes to the listener, so the text is read there when OK is
            // pressed; this dialog does no checking of its own.
            builder.setPositiveButton(android.R.string.ok, new BtDeviceClickListener(editText, this, context, 1));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }

        /**
         * Matching is exact and case-sensitive: "Connected" gets green and "connected" falls to
         * the white default. A null status shows as "Disabled". For example, "Connecting" gives "🟡
         * Status: Connecting", then a newline and the settings_mqtt_enable_summary text.
         */
        public final void updateMqttStatusSummary(String status) {
            Preference mqttPref = findPreference("mqtt_enabled");
            if (mqttPref == null) return;

            String icon = "⚪"; // Disabled
            if (status != null) {
                switch (status) {
                    case "Connected": icon = "🟢"; break;
                    case "Connecting": icon = "🟡"; break;
                    case "Disconnected": icon = "⚪"; break;
                    case "Error": icon = "🔴"; break;
                    case "Disabled": icon = "⚪"; break;
                    default: icon = "⚪"; break;
                }
            }
            
            String displayStatus = (status != null) ? status : "Disabled";
            String statusInfo = icon + " Status: " + displayStatus;
            mqttPref.setSummary(statusInfo + "\n" + getString(R.string.settings_mqtt_enable_summary));
        }

        /**
         * Builds two summaries from one status and the stored source (default "bluetooth"). Status
         * codes are matched as uppercase constants; CONNECTING and RECONNECTING share yellow,
         * ADAPTER_READY and RUNNING share green, and anything else, including null, stays white.
         */
        public final void updateDataSourceSummary(String obdStatus) {
            Context context = getContext();
            if (context == null) return;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String source = prefs.getString("data_source", "bluetooth");
            // Keeps source non-null so the equals call further down cannot throw.
            if (source == null) source = "bluetooth";
            
            Preference btPref = findPreference("bt_device");
            ListPreference dsPref = (ListPreference) findPreference("data_source");
            
            String icon = "⚪";
            if (obdStatus != null) {
                switch (obdStatus) {
                    case "CONNECTING": 
                    case "RECONNECTING": icon = "🟡"; break;
                    case "ADAPTER_READY": 
                    case "RUNNING": icon = "🟢"; break;
                    case "ERROR": icon = "🔴"; break;
                    case "RESTARTING": icon = "🔄"; break;
                    default: icon = "⚪"; break;
                }
            }

            // Starts from the raw stored value and swaps in the list's display label only when the
            // value is found. For example, an unknown stored value "usb" is shown as "usb".
            CharSequence sourceTitle = source;
            if (dsPref != null && dsPref.getEntries() != null) {
                CharSequence[] entries = dsPref.getEntries();
                int index = dsPref.findIndexOfValue(source);
                // findIndexOfValue returns -1 when the value is not among the entry values; the
                // bounds and null checks keep the raw value in that case.
                if (index >= 0 && index < entries.length && entries[index] != null) {
                    sourceTitle = entries[index];
                }
            }

            // This summary uses "Unknown" for a null status, while the device summary below uses
            // "Unbekannt".
            String displayStatus = (obdStatus != null) ? obdStatus : "Unknown";
            String statusInfo = icon + " Status: " + displayStatus;

            if (dsPref != null) {
                dsPref.setSummary(statusInfo + "\nQuelle: " + sourceTitle);
            }
            
            // "Keines gewählt" is shown when no adapter address has been stored.
            String devAddr = prefs.getString("bt_device_address", "Keines gewählt");
            // Only the Bluetooth source shows the live status on the device entry. Any other
            // source marks it inactive with a white icon, whatever the status, and names the
            // active source label.
            if (source.equals("bluetooth")) {
                if (btPref != null) {
                    String info = icon + " Status: " + (obdStatus != null ? obdStatus : "Unbekannt");
                    btPref.setSummary(info + "\nGerät: " + devAddr);
                }
            } else {
                if (btPref != null) {
                    btPref.setSummary("⚪ Inaktiv (Quelle ist " + sourceTitle + ")\nGerät: " + devAddr);
                }
            }
        }
    }

}
