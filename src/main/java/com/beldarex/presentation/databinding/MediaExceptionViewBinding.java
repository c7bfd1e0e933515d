/*
 * Binds a media exception view that holds a cancel icon, a status icon and a message text inside a
 * ConstraintLayout root. bind resolves the three children by ID in that order. Only when all three
 * exist does it return an instance, in which the root appears twice, as rootView and as
 * mediaExceptionView. A missing child ends in a NullPointerException naming its ID.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class MediaExceptionViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView exceptionCancelIcon;
    @NonNull
    public final ImageView exceptionIcon;
    @NonNull
    public final TextView exceptionText;
    /**
     * Same object as rootView; bind sets it from the root.
     */
    @NonNull
    public final ConstraintLayout mediaExceptionView;

    private MediaExceptionViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exceptionCancelIcon,
                                      @NonNull ImageView exceptionIcon, @NonNull TextView exceptionText,
                                      @NonNull ConstraintLayout mediaExceptionView) {
        this.rootView = rootView;
        this.exceptionCancelIcon = exceptionCancelIcon;
        this.exceptionIcon = exceptionIcon;
        this.exceptionText = exceptionText;
        this.mediaExceptionView = mediaExceptionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaExceptionViewBinding bind(@NonNull View rootView) {
        // Set before every lookup so that the failure path reports the ID that returned null. For
        // example, it is R.id.exception_icon if the cancel icon was found but that icon was not.
        int id;
        missingId:
        {
            id = R.id.exception_cancel_icon;
            ImageView exceptionCancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (exceptionCancelIcon != null) {
                id = R.id.exception_icon;
                ImageView exceptionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (exceptionIcon != null) {
                    id = R.id.exception_text;
                    TextView exceptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (exceptionText != null) {
                        // The root is cast only after all children are found, so a root that is
                        // not a ConstraintLayout still fails here with ClassCastException even
                        // when every child is present.
                        ConstraintLayout mediaExceptionView = (ConstraintLayout) rootView;
                        return new MediaExceptionViewBinding((ConstraintLayout) rootView, exceptionCancelIcon,
                                exceptionIcon, exceptionText, mediaExceptionView);
                    }
                }
            }
        }
        // Resolves the numeric ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
