/*
 * Gives typed access to the views of one bad-footage media item: a divider, an image with its
 * background frame, and two text views for the source title and type. inflate builds the item from
 * R.layout.item_bad_footage_media and hands the new root to bind. bind resolves each child by ID
 * in a fixed order and either returns a complete binding or throws, naming the first ID it could
 * not find.
 */
package com.beldarex.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBadFootageMediaBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so a view of any class with this ID is accepted without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final FrameLayout imageBackground;
    @NonNull
    public final AppCompatTextView mediaSourceTitle;
    @NonNull
    public final AppCompatTextView mediaSourceType;

    private ItemBadFootageMediaBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                                       @NonNull AppCompatImageView image, @NonNull FrameLayout imageBackground,
                                       @NonNull AppCompatTextView mediaSourceTitle,
                                       @NonNull AppCompatTextView mediaSourceType) {
        this.rootView = rootView;
        this.divider = divider;
        this.image = image;
        this.imageBackground = imageBackground;
        this.mediaSourceTitle = mediaSourceTitle;
        this.mediaSourceType = mediaSourceType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against the parent with attachToParent false, so the parent can supply layout
     * parameters for the root, then adds the root itself only when asked. Passing attachToParent
     * true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static ItemBadFootageMediaBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bad_footage_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so the root is already inside the parent when the child
        // lookups happen.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout; that cast happens only when the instance is built,
     * after all five lookups.
     */
    @NonNull
    public static ItemBadFootageMediaBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error path below can report it.
        int id;
        missingId:
        {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.image;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.image_background;
                    FrameLayout imageBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (imageBackground != null) {
                        id = R.id.media_source_title;
                        AppCompatTextView mediaSourceTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (mediaSourceTitle != null) {
                            id = R.id.media_source_type;
                            AppCompatTextView mediaSourceType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (mediaSourceType != null) {
                                // Every field is non-null here, because each lookup was checked
                                // before this line is reached.
                                return new ItemBadFootageMediaBinding((ConstraintLayout) rootView, divider,
                                        image, imageBackground, mediaSourceTitle, mediaSourceType);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first child ID whose lookup returned null. This gives a message such as
        // "Missing required view with ID: com.beldarex.presentation:id/image".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
