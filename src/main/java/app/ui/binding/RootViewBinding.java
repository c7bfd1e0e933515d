/*
 * View binding over any View: it keeps the given view and returns it unchanged from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {

    public final View root;

    public RootViewBinding(View container) {
        this.root = container;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
