/*
 * Lifecycle observer that forwards each state change to StoryboardFragment.handleStateChange
 * together with its view model and a second observer. The constructor accepts only a
 * StoryboardStateObserver, so the relay hands that observer to the static handler alongside owner
 * and event.
 */
package storyboard.observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.beldarex.presentation.ui.storyboard.view.StoryboardFragment;

import brireno.BrireNoViewModel;

public final class StoryboardStateRelay implements LifecycleEventObserver {
    public final BrireNoViewModel viewModel;
    public final LifecycleEventObserver observer;

    public StoryboardStateRelay(BrireNoViewModel brireNoViewModel, StoryboardStateObserver stateObserver) {
        this.viewModel = brireNoViewModel;
        this.observer = stateObserver;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StoryboardFragment.handleStateChange(this.viewModel, this.observer, owner, event);
    }
}
