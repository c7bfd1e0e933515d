/*
 * Binds a thumbnail item layout whose root is itself the only view: bind casts the root to
 * ImageView and exposes it through both getRoot and the thumbnails field.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LayoutThumbnailItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView thumbnails;

    private LayoutThumbnailItemBinding(@NonNull ImageView rootView,
                                       @NonNull ImageView thumbnails) {
        this.rootView = rootView;
        this.thumbnails = thumbnails;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutThumbnailItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child search is needed. A root that is not an ImageView throws ClassCastException
        // here, and the same object fills both constructor arguments.
        ImageView view = (ImageView) rootView;
        return new LayoutThumbnailItemBinding(view, view);
    }

}
