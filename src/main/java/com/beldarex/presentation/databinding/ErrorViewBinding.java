/*
 * Binds an error view whose root ConstraintLayout also serves as the container, and exposes it
 * along with an error message text view and a retry text view.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class ErrorViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout errorContainerView;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView generalErrorRetryButton;
    @NonNull
    private final ConstraintLayout rootView;

    private ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout errorContainerView, @NonNull TextView errorText, @NonNull TextView generalErrorRetryButton) {
        this.rootView = rootView;
        this.errorContainerView = errorContainerView;
        this.errorText = errorText;
        this.generalErrorRetryButton = generalErrorRetryButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ErrorViewBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of another class fails with
        // ClassCastException before any id is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = R.id.error_text;
        TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (errorText != null) {
            i = R.id.general_error_retry_button;
            TextView generalErrorRetryButton = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (generalErrorRetryButton != null) {
                // The same ConstraintLayout fills both rootView and errorContainerView, so getRoot
                // and errorContainerView always return one object.
                return new ErrorViewBinding(constraintLayout, constraintLayout, errorText, generalErrorRetryButton);
            }
        }
        // i holds error_text if that lookup failed and general_error_retry_button otherwise, so
        // the message names the first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
