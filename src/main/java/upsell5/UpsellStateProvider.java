package upsell5;

import androidx.appcompat.app.AppCompatActivity;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Provides the upsell state.
 */
public interface UpsellStateProvider {

    StateFlow getStateFlow();

    AppCompatActivity provide();
}
