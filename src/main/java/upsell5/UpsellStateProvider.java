/*
 * Supplies an AppCompatActivity both directly and as a StateFlow of weak references, which do not
 * keep the activity from being collected.
 */
package upsell5;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Provides the upsell state.
 */
public interface UpsellStateProvider {

    StateFlow<WeakReference<AppCompatActivity>> getStateFlow();

    AppCompatActivity provide();
}
