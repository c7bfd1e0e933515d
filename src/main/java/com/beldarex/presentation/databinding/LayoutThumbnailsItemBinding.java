/*
 * Wraps a layout whose root view is itself the thumbnail ImageView, so that one view serves as
 * both the root and the thumbnails field.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class LayoutThumbnailsItemBinding implements ViewBinding {
    private final ImageView rootView;
    public final ImageView thumbnails;

    private LayoutThumbnailsItemBinding(ImageView imageView, ImageView imageView2) {
        this.rootView = imageView;
        this.thumbnails = imageView2;
    }

    public static LayoutThumbnailsItemBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        ImageView imageView = (ImageView) view;
        // The same view is passed twice, so rootView and thumbnails are one object; a view that is
        // not an ImageView fails here with ClassCastException.
        return new LayoutThumbnailsItemBinding(imageView, imageView);
    }

    public ImageView getRoot() {
        return this.rootView;
    }
}
