/*
 * Launches a request through an ActivityResultRegistry under a string key. launch looks up the
 * request code registered for the key, adds the key to the registry's pendingKeys and dispatches
 * the input. If dispatch throws, the key is taken out of pendingKeys again and the exception is
 * rethrown. A key with no request code is not dispatched; its message and arguments go to t_2.k
 * instead.
 */
package app.activityresult;

import android.content.Intent;

import androidx.lifecycle.t_2;

import activity.ActivityResultRegistry;

import java.util.HashMap;

import launch.LaunchOptions;

import result.ActivityResultContract;

public final class RegistryLauncher extends ActivityResultLauncher {
    // Selects which of the two launcher variants this instance is
    public final int kind;
    public final ActivityResultRegistry registry;
    public final String key;
    public final LaunchOptions contract;

    public RegistryLauncher(ActivityResultRegistry activityResultRegistry, String str, LaunchOptions launchOptions, int i) {
        this.kind = i;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = launchOptions;
    }

    @Override
    public final void launch(Intent intent) {
        switch (this.kind) {
            case 0: {
                // Only the kind 0 branch casts the options to ActivityResultContract, so a
                // different LaunchOptions here fails with ClassCastException; the default branch
                // passes them uncast.
                ActivityResultContract activityResultContract = (ActivityResultContract) this.contract;
                ActivityResultRegistry activityResultRegistry = this.registry;
                HashMap hashMap = activityResultRegistry.requestCodes;
                String str2 = this.key;
                Integer num = (Integer) hashMap.get(str2);
                if (num != null) {
                    // The key is marked pending before dispatch, and the catch undoes this, so a
                    // failed launch leaves no stale pending key.
                    activityResultRegistry.pendingKeys.add(str2);
                    try {
                        activityResultRegistry.dispatch(num, activityResultContract, intent);
                    } catch (Exception e) {
                        activityResultRegistry.pendingKeys.remove(str2);
                        throw e;
                    }
                } else {
                    t_2.k("Attempting to launch an unregistered ActivityResultLauncher with contract ", activityResultContract, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            default: {
                ActivityResultRegistry activityResultRegistry2 = this.registry;
                HashMap hashMap2 = activityResultRegistry2.requestCodes;
                String str3 = this.key;
                Integer num2 = (Integer) hashMap2.get(str3);
                LaunchOptions data = this.contract;
                if (num2 != null) {
                    // Same pending-then-dispatch sequence as the kind 0 branch, with the same
                    // rollback on failure.
                    activityResultRegistry2.pendingKeys.add(str3);
                    try {
                        activityResultRegistry2.dispatch(num2, data, intent);
                    } catch (Exception e2) {
                        activityResultRegistry2.pendingKeys.remove(str3);
                        throw e2;
                    }
                } else {
                    t_2.k("Attempting to launch an unregistered ActivityResultLauncher with contract ", data, " and input ", intent, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }

    /**
     * Hands this launcher's key to the registry's own unregister.
     */
    public void unregister() {
        this.registry.unregister(this.key);
    }
}
