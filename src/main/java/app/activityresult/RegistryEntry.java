/*
 * Pairs a result callback with the launch options it was registered under;
 * RegistryLifecycleObserver stores one per key while its owner is started.
 */
package app.activityresult;

import launch.LaunchOptions;

public final class RegistryEntry {
    public final ActivityResultCallback callback;
    public final LaunchOptions contract;

    public RegistryEntry(ActivityResultCallback activityResultCallback, LaunchOptions launchOptions) {
        this.callback = activityResultCallback;
        this.contract = launchOptions;
    }
}
