/*
 * Keeps a LifecycleManager and is notified of each lifecycle event of the owner it observes, yet
 * takes no action on any of them.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import manager.LifecycleManager;

public final class ConnectionLifecycleObserver implements LifecycleEventObserver {

    public final LifecycleManager manager;

    public ConnectionLifecycleObserver(LifecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Lifecycle events are not acted on.
    }
}
