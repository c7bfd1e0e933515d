/*
 * Binds an already inflated video list item: bind looks up seven required child views in a fixed
 * order and returns them with the given root, or throws naming the first id not found. The root is
 * a plain View, so any layout type works, and no inflation happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valrebex.create.presentation.video.view.WatermarkView;
import com.vimeocreate.videoeditor.moviemaker.R;

import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding implements ViewBinding {

    public final View root;

    public final TextView videoDuration;

    public final TextView videoSubtitle;

    public final ImageView videoThumb;
    public final FrameLayout videoThumbFrame;
    public final TextView titleText;
    public final FrameLayout videoUpgradeButton;
    public final WatermarkView watermark;

    /**
     * bind passes the view found under video_title as titleText, and video_upgrade_button is held
     * as a FrameLayout, not a button class.
     */
    public VideoItemBinding(View view, TextView videoDuration, TextView videoSubtitle, ImageView videoThumb, FrameLayout videoThumbFrame, TextView titleText, FrameLayout videoUpgradeButton, WatermarkView watermark) {
        this.root = view;
        this.videoDuration = videoDuration;
        this.videoSubtitle = videoSubtitle;
        this.videoThumb = videoThumb;
        this.videoThumbFrame = videoThumbFrame;
        this.titleText = titleText;
        this.videoUpgradeButton = videoUpgradeButton;
        this.watermark = watermark;
    }

    public static VideoItemBinding bind(View view) {
        // i2 is reassigned before each lookup, so when a lookup returns null the exception reports
        // that id; e.g. if duration and subtitle are found but video_thumb is absent, the message
        // names video_thumb and later ids are never checked.
        int i2 = R.id.video_duration;
        // findChildViewById searches the view's children, so each cast expects the layout to
        // declare that id with the matching view type; a different type throws ClassCastException.
        TextView duration = (TextView) ViewBindings.findChildViewById(view, i2);

        if (duration != null) {
            i2 = R.id.video_subtitle;

            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i2);

            if (subtitle != null) {
                i2 = R.id.video_thumb;
                ImageView thumb = (ImageView) ViewBindings.findChildViewById(view, i2);

                if (thumb != null) {
                    i2 = R.id.video_thumb_frame;

                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, i2);

                    if (frame != null) {
                        i2 = R.id.video_title;

                        TextView title = (TextView) ViewBindings.findChildViewById(view, i2);

                        if (title != null) {
                            i2 = R.id.video_upgrade_button;

                            FrameLayout button = (FrameLayout) ViewBindings.findChildViewById(view, i2);

                            if (button != null) {
                                i2 = R.id.watermark;
                                WatermarkView watermark = (WatermarkView) ViewBindings.findChildViewById(view, i2);

                                if (watermark != null) {
                                    return new VideoItemBinding(view, duration, subtitle, thumb, frame, title, button, watermark);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry form for the message.
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
