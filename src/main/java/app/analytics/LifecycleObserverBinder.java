package app.analytics;

import androidx.lifecycle.v_2;

public interface LifecycleObserverBinder {
    /**
     * Called with an owner and a lifecycle state.
     */
    void observe(Object owner, v_2.b_2 state);
}
