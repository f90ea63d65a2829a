/*
 * Routes preference changes to one of three owners chosen by the type tag. The MQTT manager
 * reconnects, resubscribes or disconnects, and credentials typed in the settings are moved to the
 * credentials file. The OBD service restarts its data source when the source, device address or
 * protocol changes, and the settings screen shows a restarting summary.
 */
package app.connectivity;

import android.content.SharedPreferences;

import com.dalmeza.service.OBDService;
import com.dalmeza.ui.SettingsActivity;

import kotlin.text.StringsKt;

import util.DebugLog;
import util.IntentBroadcaster;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Selects the owner: 0 = MqttManager, 1 = OBDService, otherwise SettingsFragment.
    public final int type;
    /**
     * Cast to the owner type selected by type, so the two must match.
     */
    public final Object target;

    public SettingsChangeListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.type) {
            case 0:
                MqttManager mqttManager = (MqttManager) this.target;
                // A null key, and any key outside the mqtt_ prefix and vehicle_id, is ignored.
                if (str == null || !(StringsKt.startsWith(str, "mqtt_", false) || str.equals("vehicle_id"))) {
                    return;
                }
                // Read after the write, so it holds the enabled state as it now stands.
                boolean z = mqttManager.prefs().getBoolean("mqtt_enabled", false);
                DebugLog.log(mqttManager.context, "MQTT: Settings changed: ".concat(str));
                // While MQTT is enabled, broker, port, TLS or enable changes reconnect, and a
                // receive change resubscribes. Other keys, vehicle_id included, are only logged.
                // Credentials typed in the settings move to the private credentials file, which
                // the connect code reads; the new ones take effect on a fresh connection.
                if (str.equals("mqtt_username") || str.equals("mqtt_password")) {
                    // Null after the removal below; that second listener call ends here, which
                    // stops the move from repeating.
                    String credential = sharedPreferences.getString(str, null);
                    if (credential == null) {
                        return;
                    }
                    IntentBroadcaster.credentialPreferences(mqttManager.context).edit().putString(str, credential).apply();
                    sharedPreferences.edit().remove(str).apply();
                    if (z) {
                        // Closed first because connect keeps a live connection as it is.
                        MqttManager.closeClient(mqttManager);
                        mqttManager.connect();
                    }
                    return;
                }
                if (z) {
                    switch (str) {
                        case "mqtt_enabled":
                        case "mqtt_host":
                        case "mqtt_port":
                        case "mqtt_tls_enabled":
                            // A changed broker or login applies at once: a connected client is
                            // closed first, since connect keeps a live connection as it is.
                            if (!str.equals("mqtt_enabled")) {
                                MqttManager.closeClient(mqttManager);
                            }
                            mqttManager.connect();
                            return;
                        case "mqtt_receive_enabled":
                            mqttManager.subscribe();
                            return;
                        default:
                            return;
                    }
                }
                // With MQTT off, only the enable switch acts, by disconnecting; other keys do
                // nothing.
                if (str.equals("mqtt_enabled")) {
                    mqttManager.disconnect();
                    return;
                }
                return;
            case 1:
                OBDService oBDService = (OBDService) this.target;
                if (str != null) {
                    // Each hash test is confirmed by equals; bt_device_address, data_source and
                    // obd_protocol all restart the source.
                    int hashCode = str.hashCode();
                    if (hashCode != -1934421466) {
                        if (hashCode == -1591894376) {
                            if (!str.equals("bt_device_address")) {
                                return;
                            }
                        } else if (hashCode != -1333894576 || !str.equals("data_source")) {
                            return;
                        }
                        DebugLog.log(oBDService, "OBDService: Configuration changed (" + str + "), restarting source...");
                        // The reason passed on is the key after "ConfigChanged_", e.g.
                        // ConfigChanged_data_source.
                        oBDService.hardReset("ConfigChanged_".concat(str));
                        return;
                    }
                    if (!str.equals("obd_protocol")) {
                        return;
                    }
                    DebugLog.log(oBDService, "OBDService: Configuration changed (" + str + "), restarting source...");
                    oBDService.hardReset("ConfigChanged_".concat(str));
                    return;
                }
                return;
            default:
                // Only data_source and bt_device_address update the summary; an obd_protocol
                // change shows nothing here.
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.target;
                if (str != null) {
                    int hashCode2 = str.hashCode();
                    if (hashCode2 != -1591894376) {
                        if (hashCode2 == -1333894576 && str.equals("data_source")) {
                            settingsFragment.updateDataSourceSummary("RESTARTING");
                            return;
                        }
                        return;
                    }
                    if (str.equals("bt_device_address")) {
                        settingsFragment.updateDataSourceSummary("RESTARTING");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
