/*
 * Binds the no-results view: an image, a text and a title inside a ConstraintLayout root that is
 * also exposed as noResultContainer. bind casts the root, then resolves no_results_image,
 * no_results_text and no_results_title in that order. It returns an instance only when all three
 * exist.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class NoResultsViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind passes its cast of the root, named container, into this slot.
     */
    @NonNull
    public final ConstraintLayout noResultContainer;
    @NonNull
    public final AppCompatImageView noResultsImage;
    @NonNull
    public final AppCompatTextView noResultsText;
    @NonNull
    public final AppCompatTextView noResultsTitle;

    private NoResultsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout noResultContainer,
                                 @NonNull AppCompatImageView noResultsImage, @NonNull AppCompatTextView noResultsText,
                                 @NonNull AppCompatTextView noResultsTitle) {
        this.rootView = rootView;
        this.noResultContainer = noResultContainer;
        this.noResultsImage = noResultsImage;
        this.noResultsText = noResultsText;
        this.noResultsTitle = noResultsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoResultsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Cast up front with no lookup, so a root of the wrong type throws ClassCastException
            // before any child is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.no_results_image;
            AppCompatImageView noResultsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (noResultsImage != null) {
                id = R.id.no_results_text;
                AppCompatTextView noResultsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (noResultsText != null) {
                    id = R.id.no_results_title;
                    AppCompatTextView noResultsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (noResultsTitle != null) {
                        // The root is cast a second time for rootView, so both fields refer to the
                        // same view.
                        return new NoResultsViewBinding((ConstraintLayout) rootView, container,
                                noResultsImage, noResultsText, noResultsTitle);
                    }
                }
            }
        }
        // id names the first child whose lookup returned null, for example R.id.no_results_text
        // when the image exists but the text does not; getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
