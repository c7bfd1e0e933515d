package app.ui.common;

import kotlinx.coroutines.flow.z0_2;

/**
 * Exposes a flow to observers that also hold the k_2 contract, so one object serves both roles.
 */
public interface StateFlowHolder extends androidx.lifecycle.k_2 {
    z0_2 stateFlow();
}
