/*
 * Binds the no-media placeholder, whose ConstraintLayout root also serves as the noDataHolder
 * field, together with its title and message text views. bind casts the root first, then finds
 * no_media_text and no_media_title in that order. It throws a NullPointerException naming the
 * first of these that is absent.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class NoMediaHolderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout noDataHolder;
    @NonNull
    public final TextView noMediaText;
    @NonNull
    public final TextView noMediaTitle;

    private NoMediaHolderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout noDataHolder,
                                 @NonNull TextView noMediaText, @NonNull TextView noMediaTitle) {
        this.rootView = rootView;
        this.noDataHolder = noDataHolder;
        this.noMediaText = noMediaText;
        this.noMediaTitle = noMediaTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoMediaHolderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Cast before any ID is assigned, so a root that is not a ConstraintLayout fails here
            // with ClassCastException and never reaches the missing-ID path.
            ConstraintLayout noDataHolder = (ConstraintLayout) rootView;
            id = R.id.no_media_text;
            TextView noMediaText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noMediaText != null) {
                id = R.id.no_media_title;
                TextView noMediaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (noMediaTitle != null) {
                    return new NoMediaHolderBinding((ConstraintLayout) rootView, noDataHolder,
                            noMediaText, noMediaTitle);
                }
            }
        }
        // Reachable only after a text lookup returned null, so id is always one of the two child
        // IDs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
