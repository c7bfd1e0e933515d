/*
 * Lifecycle observer that forwards every state change, with its stored view model and fragment, to
 * the static StoryboardFragment.handleBackStackResume, keeping no state of its own beyond those
 * two references.
 */
package storyboard.observers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.beldarex.presentation.ui.storyboard.view.StoryboardFragment;

import brireno.BrireNoViewModel;

public final class StoryboardStateObserver implements LifecycleEventObserver {
    public final BrireNoViewModel viewModel;
    public final StoryboardFragment fragment;

    public StoryboardStateObserver(BrireNoViewModel brireNoViewModel, StoryboardFragment storyboardFragment) {
        this.viewModel = brireNoViewModel;
        this.fragment = storyboardFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StoryboardFragment.handleBackStackResume(this.viewModel, this.fragment, owner, event);
    }
}
