package upsell5;

import kotlinx.coroutines.flow.z0_2;

/**
 * Provides the upsell state.
 */
public interface UpsellStateProvider {

    z0_2 getStateFlow();

    androidx.appcompat.app.e_2 provide();
}
