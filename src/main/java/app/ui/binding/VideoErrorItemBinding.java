/*
 * Binds the video list's error row: inflate loads the layout, checks that the message text and
 * retry button exist, and keeps the ConstraintLayout root and the button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.vimeocreate.videoeditor.moviemaker.R;

import androidx.viewbinding.ViewBindings;

public final class VideoErrorItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton tryAgainButton;

    public VideoErrorItemBinding(ConstraintLayout container, MaterialButton button) {
        this.root = container;
        this.tryAgainButton = button;
    }

    public static VideoErrorItemBinding inflate(LayoutInflater inflater, ViewGroup group) {
        // group supplies layout params only; attach false means the row comes back unattached and
        // the caller adds it.
        View inflate = inflater.inflate(R.layout.item_view_video_error, group, false);
        // i2 tracks the id under test, so a missing message view throws naming error_message_text
        // and a missing button throws naming try_again_button.
        int i2 = R.id.error_message_text;

        if ((TextView) ViewBindings.findChildViewById(inflate, i2) != null) {
            i2 = R.id.try_again_button;

            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(inflate, i2);

            if (button != null) {
                return new VideoErrorItemBinding((ConstraintLayout) inflate, button);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
