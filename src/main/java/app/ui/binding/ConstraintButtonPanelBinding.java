/*
 * View binding for a ConstraintLayout row with one MaterialButton; the static inflate builds it
 * from a layout resource, while the constructor accepts views the caller already has.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.vimeocreate.videoeditor.moviemaker.R;

public final class ConstraintButtonPanelBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton button;

    public ConstraintButtonPanelBinding(ConstraintLayout constraintLayout, MaterialButton materialButton) {
        this.root = constraintLayout;
        this.button = materialButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * Inflates item_view_video_empty, the video list's row for no videos.
     */
    public static ConstraintButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns parent rather
        // than the new row, so the ConstraintLayout cast and the button lookup then run against
        // parent.
        View root = inflater.inflate(R.layout.item_view_video_empty, parent, attachToParent);
        return new ConstraintButtonPanelBinding((ConstraintLayout) root, root.findViewById(R.id.button));
    }
}
