/*
 * Holds direct references to the ten child views of the style preview screen layout, whose root is
 * a ConstraintLayout. The static bind method looks up each child by resource ID beneath a given
 * root view, in a fixed order. It builds an instance only when every lookup succeeds; the first
 * failing lookup stops the chain and ends in a NullPointerException that names that ID. Once
 * built, an instance never changes, so callers read fields such as playerView or acceptButton
 * instead of repeating view searches.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentStylePreviewBinding implements ViewBinding {

    /**
     * The root passed to bind, kept as the value getRoot returns; every child field below sits
     * somewhere in its subtree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView acceptButton;
    @NonNull
    public final CardView contentContainer;
    @NonNull
    public final TextView dismissButton;
    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final ConstraintLayout playerContainer;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView styleDescription;
    @NonNull
    public final AppCompatImageView styleThumb;
    @NonNull
    public final TextView styleTitle;

    /**
     * Private so that instances come only from bind, which passes a view here only after it was
     * found and checked for null.
     */
    private FragmentStylePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptButton,
                                        @NonNull CardView contentContainer, @NonNull TextView dismissButton,
                                        @NonNull TextView labelTitle, @NonNull ConstraintLayout playerContainer,
                                        @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
                                        @NonNull TextView styleDescription, @NonNull AppCompatImageView styleThumb,
                                        @NonNull TextView styleTitle) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.contentContainer = contentContainer;
        this.dismissButton = dismissButton;
        this.labelTitle = labelTitle;
        this.playerContainer = playerContainer;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.styleDescription = styleDescription;
        this.styleThumb = styleThumb;
        this.styleTitle = styleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches rootView's subtree for each required child and casts it to the type declared for
     * its field. A view with the right ID but a different class fails the cast with
     * ClassCastException rather than taking the missing-view path. rootView itself must be a
     * ConstraintLayout, or the cast at construction fails after all lookups have passed.
     */
    @NonNull
    public static FragmentStylePreviewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after the labelled block exits it still holds the
        // ID whose lookup returned null. For example, if accept_button and content_container are
        // found but dismiss_button is not, id equals R.id.dismiss_button.
        int id;
        // Any failed null check falls out of this labelled block to the error path below; only the
        // innermost branch returns.
        missingId:
        {
            id = R.id.accept_button;
            TextView acceptButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (acceptButton != null) {
                id = R.id.content_container;
                CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (contentContainer != null) {
                    id = R.id.dismiss_button;
                    TextView dismissButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (dismissButton != null) {
                        id = R.id.label_title;
                        TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (labelTitle != null) {
                            id = R.id.player_container;
                            ConstraintLayout playerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (playerContainer != null) {
                                id = R.id.player_view;
                                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
                                if (playerView != null) {
                                    id = R.id.progress_bar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = R.id.style_description;
                                        TextView styleDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (styleDescription != null) {
                                            id = R.id.style_thumb;
                                            AppCompatImageView styleThumb = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (styleThumb != null) {
                                                id = R.id.style_title;
                                                TextView styleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (styleTitle != null) {
                                                    // Reached only after all ten lookups returned views,
                                                    // so every field of the new binding is non-null.
                                                    return new FragmentStylePreviewBinding((ConstraintLayout) rootView,
                                                            acceptButton, contentContainer, dismissButton,
                                                            labelTitle, playerContainer, playerView,
                                                            progressBar, styleDescription, styleThumb,
                                                            styleTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its full resource name, for example
        // "com.beldarex.presentation:id/style_title", so the message names the absent layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
