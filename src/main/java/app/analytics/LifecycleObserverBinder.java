/*
 * Callback that receives an owner object and a lifecycle event.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;

public interface LifecycleObserverBinder {
    void observe(Object owner, Lifecycle.Event state);
}
