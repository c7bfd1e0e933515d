/*
 * View binding that keeps a ConstraintLayout as its single field and returns it from getRoot as
 * the top-level View of its layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ConstraintRecyclerButtonBinding implements ViewBinding {

    public final ConstraintLayout root;

    public ConstraintRecyclerButtonBinding(ConstraintLayout container, RecyclerView recyclerView, MaterialButton button) {
        this.root = container;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
