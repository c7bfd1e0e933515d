/*
 * View binding that holds a single FragmentContainerView in the container field and returns that
 * same view from getRoot as its top-level view.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostContainerBinding implements ViewBinding {

    public final FragmentContainerView container;

    public FragmentHostContainerBinding(FragmentContainerView fragmentContainerView) {
        this.container = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
