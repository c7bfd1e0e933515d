package app.ui.common;

import androidx.lifecycle.DefaultLifecycleObserver;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes a flow to observers that also hold the DefaultLifecycleObserver contract, so one object serves both roles.
 */
public interface StateFlowHolder extends DefaultLifecycleObserver {
    StateFlow<Float> getRotation();
}
