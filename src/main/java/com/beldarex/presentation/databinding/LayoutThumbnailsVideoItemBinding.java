/*
 * Binds an item layout whose FrameLayout root holds a video thumbnail ImageView and an overlay
 * ImageView. It looks up both children by id and fails at once if either is absent, so a returned
 * binding always has both views set.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LayoutThumbnailsVideoItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView thumbnailsVideo;
    public final ImageView thumbnailsVideoDisabledOverlay;

    private LayoutThumbnailsVideoItemBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = frameLayout;
        this.thumbnailsVideo = imageView;
        this.thumbnailsVideoDisabledOverlay = imageView2;
    }

    public static LayoutThumbnailsVideoItemBinding bind(View view) {
        // Holds the id of the view currently being looked up, used in the error message
        int id = R.id.thumbnails_video;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The id is reassigned before this lookup so that if it fails, the error names the
            // overlay id rather than the thumbnail id.
            id = R.id.thumbnails_video_disabled_overlay;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                // The root is cast only after both children are found; a root that is not a
                // FrameLayout fails here with ClassCastException.
                return new LayoutThumbnailsVideoItemBinding((FrameLayout) view, imageView, imageView2);
            }
        }
        // Reached when either lookup returns null; the resource name of the last id tried goes
        // into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
