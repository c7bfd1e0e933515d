package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_view_video_model: a finished video's row (BindingViewHolder.VideoModelViewHolder
 * looks its views up).
 */
public final class VideoModelBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView facebookImageView;
    public final ImageView videoSetting;
    public final ImageView youtubeImageView;

    public VideoModelBinding(ConstraintLayout root, ImageView facebookImageView, ImageView videoSetting, ImageView youtubeImageView) {
        this.root = root;
        this.facebookImageView = facebookImageView;
        this.videoSetting = videoSetting;
        this.youtubeImageView = youtubeImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
