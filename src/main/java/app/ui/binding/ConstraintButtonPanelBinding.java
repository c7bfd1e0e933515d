package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a constraint layout with one material button kept for click handling.
 */
public final class ConstraintButtonPanelBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton button;

    /**
     * Both views are stored as given, so the button is assumed to sit in this layout.
     */
    public ConstraintButtonPanelBinding(ConstraintLayout constraintLayout, MaterialButton materialButton) {
        this.root = constraintLayout;
        this.button = materialButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
