/*
 * Binds one style item, rooted in a LinearLayout, to its DynamicSizeCardView container, a label, a
 * video PlayerView, a text view and a thumbnail image. bind checks the five children by ID in that
 * order. The first absent child makes it throw a NullPointerException carrying that ID's resource
 * name, and only a full set produces an instance.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.widget.dynamic.DynamicSizeCardView;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class ItemStyleBinding implements ViewBinding {

    /**
     * Kept for getRoot; the children below all sit within this layout's subtree.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DynamicSizeCardView container;
    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final AppCompatTextView styleText;
    @NonNull
    public final AppCompatImageView styleThumb;

    private ItemStyleBinding(@NonNull LinearLayout rootView, @NonNull DynamicSizeCardView container,
                             @NonNull TextView labelTitle, @NonNull PlayerView playerView,
                             @NonNull AppCompatTextView styleText, @NonNull AppCompatImageView styleThumb) {
        this.rootView = rootView;
        this.container = container;
        this.labelTitle = labelTitle;
        this.playerView = playerView;
        this.styleText = styleText;
        this.styleThumb = styleThumb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each found view is cast to its declared type. The container must be a DynamicSizeCardView
     * specifically, so a plain card with that ID fails with ClassCastException.
     */
    @NonNull
    public static ItemStyleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The local is named containerView but is stored in the container field; the lookups
            // continue only while each result is non-null.
            id = R.id.container;
            DynamicSizeCardView containerView = (DynamicSizeCardView) ViewBindings.findChildViewById(rootView, id);

            if (containerView != null) {
                id = R.id.label_title;
                TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelTitle != null) {
                    id = R.id.player_view;
                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
                    if (playerView != null) {
                        id = R.id.style_text;
                        AppCompatTextView styleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (styleText != null) {
                            id = R.id.style_thumb;
                            AppCompatImageView styleThumb = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (styleThumb != null) {
                                // The root cast to LinearLayout is the last check, so a root of
                                // another type throws ClassCastException even when all children
                                // exist.
                                return new ItemStyleBinding((LinearLayout) rootView, containerView,
                                        labelTitle, playerView, styleText, styleThumb);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID that failed. For example, it is R.id.player_view when container
        // and label_title were found but the player was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
