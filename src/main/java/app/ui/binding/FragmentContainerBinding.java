/*
 * View binding whose root is a FragmentContainerView, stored as container and returned by getRoot,
 * so one view is both layout root and fragment host.
 */
package app.ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {

    public final FragmentContainerView container;

    public FragmentContainerBinding(FragmentContainerView fragmentContainerView) {
        this.container = fragmentContainerView;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }
}
