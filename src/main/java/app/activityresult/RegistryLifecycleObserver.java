/*
 * Ties one registry key to a lifecycle. On start it registers the callback, delivers any result
 * parked in pendingResults, then handles a saved ActivityResult from resultStates. On stop it
 * drops the entry, and on destroy it unregisters the key. A saved result with RESULT_OK makes the
 * settings fragment show the Bluetooth device picker.
 */
package app.activityresult;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import activity.ActivityResultRegistry;

import com.dalmeza.ui.SettingsActivity;

import java.util.HashMap;

import result.ActivityResultContract;

import app.settings.SettingsPreferenceListener;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final SettingsPreferenceListener callback;
    public final ActivityResultContract contract;

    public RegistryLifecycleObserver(ActivityResultRegistry activityResultRegistry, String str, SettingsPreferenceListener settingsPreferenceListener, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = settingsPreferenceListener;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Bundle resultStates = activityResultRegistry.resultStates;
        HashMap entries = activityResultRegistry.entries;
        HashMap pendingResults = activityResultRegistry.pendingResults;
        String key = this.key;
        if (Lifecycle.Event.ON_START.equals(event)) {
            SettingsPreferenceListener callback = this.callback;
            // Registering first means the key already has a live entry when the parked result
            // reaches the callback.
            entries.put(key, new RegistryEntry(callback, contract));
            if (pendingResults.containsKey(key)) {
                Object obj = pendingResults.get(key);
                // Removed before the callback runs, so each parked result is delivered only once.
                pendingResults.remove(key);
                callback.onDialogResult(obj);
            }
            ActivityResult activityResult = (ActivityResult) resultStates.getParcelable(key);
            if (activityResult != null) {
                // Cleared from the bundle so a later ON_START does not handle the same result
                // again; codes other than -1, such as a cancel, are consumed with no action.
                resultStates.remove(key);
                int resultCode = activityResult.resultCode;
                SettingsActivity.SettingsFragment fragment = callback.fragment;
                // -1 is RESULT_OK
                if (resultCode == -1) {
                    fragment.showBluetoothDevicePicker();
                }
            }
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            entries.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            activityResultRegistry.unregister(key);
        }
    }
}
