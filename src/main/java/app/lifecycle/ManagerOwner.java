/*
 * A lifecycle owner that also hands out its LifecycleManager.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import manager.LifecycleManager;

public interface ManagerOwner extends LifecycleOwner {

    LifecycleManager getManager();
}
