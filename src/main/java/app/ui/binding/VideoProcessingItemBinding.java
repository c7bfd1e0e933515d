/*
 * Binds the video list's processing row: inflate loads the layout with no parent, requires a
 * progress bar, an action icon, a barrier and a status text, and keeps all but the barrier
 * alongside the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.create.presentation.videolist.view.GradientProgressBar;
import com.vimeocreate.videoeditor.moviemaker.R;

import androidx.viewbinding.ViewBindings;

public final class VideoProcessingItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView videoActionIconImage;
    public final GradientProgressBar progressBar;
    public final TextView statusText;

    public VideoProcessingItemBinding(ConstraintLayout container, GradientProgressBar bar, ImageView icon, TextView text) {
        this.root = container;
        this.progressBar = bar;
        this.videoActionIconImage = icon;
        this.statusText = text;
    }

    public static VideoProcessingItemBinding inflate(LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container until it is added to
        // one.
        View inflate = inflater.inflate(R.layout.item_view_video_processing, null, false);
        int i2 = R.id.progress_bar;

        GradientProgressBar bar = (GradientProgressBar) ViewBindings.findChildViewById(inflate, i2);

        if (bar != null) {
            i2 = R.id.video_action_icon_image;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(inflate, i2);

            if (icon != null) {
                i2 = R.id.video_guide_end;

                // The video_guide_end barrier is required only to exist; a missing one throws
                // naming it.
                if (((Barrier) ViewBindings.findChildViewById(inflate, i2)) != null) {
                    // This lookup uses the id directly, so i2 is still video_guide_end here and is
                    // updated below only when the status text is missing.
                    TextView text = (TextView) ViewBindings.findChildViewById(inflate, R.id.video_status);

                    if (text != null) {
                        return new VideoProcessingItemBinding((ConstraintLayout) inflate, bar, icon, text);
                    }

                    // Setting i2 after the failed lookup makes the exception name video_status
                    // rather than the barrier.
                    i2 = R.id.video_status;
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
