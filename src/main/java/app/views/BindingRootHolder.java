package app.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * BindingRootHolder — wraps a {@link ConstraintLayout} root and exposes
 * it through the {@link ViewBinding} contract.
 */
public final class BindingRootHolder implements ViewBinding {
    /**
     * Kept public and final so callers can reach the concrete ConstraintLayout without casting the
     * result of getRoot.
     */
    public final ConstraintLayout root;

    public BindingRootHolder(final ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        // Returns the same root passed to the constructor, so the binding never swaps views.
        return root;
    }
}
