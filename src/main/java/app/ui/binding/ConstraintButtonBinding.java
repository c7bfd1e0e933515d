/*
 * View binding that stores a ConstraintLayout as its root and returns it from getRoot, giving
 * callers the top of a layout as a plain View.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ConstraintButtonBinding implements ViewBinding {

    public final ConstraintLayout root;

    public ConstraintButtonBinding(ConstraintLayout container, MaterialButton button) {
        this.root = container;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
