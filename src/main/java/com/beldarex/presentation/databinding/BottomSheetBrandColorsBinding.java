/*
 * Binds the brand-colors bottom sheet: three color slots (default, primary, secondary), each made
 * of a FrameLayout, an AppCompatImageView and an OutsideBorderCardView, plus a done button, two
 * tab text views and a NonSwipeableViewPager, all under a ConstraintLayout root. Only bind creates
 * instances, through the private constructor, so once an object exists every field is set and
 * final. bind looks up the thirteen views in a fixed order and stops at the first one that is
 * absent.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.valrebex.create.presentation.main.view.NonSwipeableViewPager;
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView;

import androidx.viewbinding.ViewBinding;

public final class BottomSheetBrandColorsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout colorDefault;
    @NonNull
    public final AppCompatImageView colorDefaultColor;
    @NonNull
    public final OutsideBorderCardView colorDefaultPlaceholder;
    @NonNull
    public final FrameLayout colorPrimary;
    @NonNull
    public final AppCompatImageView colorPrimaryColor;
    @NonNull
    public final OutsideBorderCardView colorPrimaryPlaceholder;
    @NonNull
    public final FrameLayout colorSecondary;
    @NonNull
    public final AppCompatImageView colorSecondaryColor;
    @NonNull
    public final OutsideBorderCardView colorSecondaryPlaceholder;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final AppCompatTextView tabPicker;
    @NonNull
    public final AppCompatTextView tabSwatches;
    @NonNull
    public final NonSwipeableViewPager viewPager;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Takes views that are already resolved and does no lookups or checks of its own; it relies on
     * bind having rejected every null.
     */
    private BottomSheetBrandColorsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout colorDefault, @NonNull AppCompatImageView colorDefaultColor, @NonNull OutsideBorderCardView colorDefaultPlaceholder, @NonNull FrameLayout colorPrimary, @NonNull AppCompatImageView colorPrimaryColor, @NonNull OutsideBorderCardView colorPrimaryPlaceholder, @NonNull FrameLayout colorSecondary, @NonNull AppCompatImageView colorSecondaryColor, @NonNull OutsideBorderCardView colorSecondaryPlaceholder, @NonNull Button doneButton, @NonNull AppCompatTextView tabPicker, @NonNull AppCompatTextView tabSwatches, @NonNull NonSwipeableViewPager viewPager) {
        this.rootView = rootView;
        this.colorDefault = colorDefault;
        this.colorDefaultColor = colorDefaultColor;
        this.colorDefaultPlaceholder = colorDefaultPlaceholder;
        this.colorPrimary = colorPrimary;
        this.colorPrimaryColor = colorPrimaryColor;
        this.colorPrimaryPlaceholder = colorPrimaryPlaceholder;
        this.colorSecondary = colorSecondary;
        this.colorSecondaryColor = colorSecondaryColor;
        this.colorSecondaryPlaceholder = colorSecondaryPlaceholder;
        this.doneButton = doneButton;
        this.tabPicker = tabPicker;
        this.tabSwatches = tabSwatches;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same view that was passed to bind, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomSheetBrandColorsBinding bind(@NonNull View rootView) {
        // i always holds the id of the lookup just attempted, so when a check fails and control
        // drops out of the nesting, the throw below names exactly that view.
        int i = R.id.color_default;
        // Each cast is checked against the declared view class, so a view with the right id but
        // another class throws ClassCastException instead of the missing-view error.
        FrameLayout colorDefault = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (colorDefault != null) {
            i = R.id.color_default_color;
            AppCompatImageView colorDefaultColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (colorDefaultColor != null) {
                i = R.id.color_default_placeholder;
                // Every lookup starts from rootView rather than from the slot's FrameLayout, so
                // the way the slot views are nested in the layout does not change how they are
                // found.
                OutsideBorderCardView colorDefaultPlaceholder = (OutsideBorderCardView) ViewBindings.findChildViewById(rootView, i);
                if (colorDefaultPlaceholder != null) {
                    i = R.id.color_primary;
                    FrameLayout colorPrimary = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                    if (colorPrimary != null) {
                        i = R.id.color_primary_color;
                        AppCompatImageView colorPrimaryColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                        if (colorPrimaryColor != null) {
                            i = R.id.color_primary_placeholder;
                            OutsideBorderCardView colorPrimaryPlaceholder = (OutsideBorderCardView) ViewBindings.findChildViewById(rootView, i);
                            if (colorPrimaryPlaceholder != null) {
                                i = R.id.color_secondary;
                                FrameLayout colorSecondary = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                if (colorSecondary != null) {
                                    i = R.id.color_secondary_color;
                                    AppCompatImageView colorSecondaryColor = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (colorSecondaryColor != null) {
                                        i = R.id.color_secondary_placeholder;
                                        OutsideBorderCardView colorSecondaryPlaceholder = (OutsideBorderCardView) ViewBindings.findChildViewById(rootView, i);
                                        if (colorSecondaryPlaceholder != null) {
                                            i = R.id.done_button;
                                            Button doneButton = (Button) ViewBindings.findChildViewById(rootView, i);
                                            if (doneButton != null) {
                                                i = R.id.tab_picker;
                                                AppCompatTextView tabPicker = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (tabPicker != null) {
                                                    i = R.id.tab_swatches;
                                                    AppCompatTextView tabSwatches = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (tabSwatches != null) {
                                                        i = R.id.view_pager;
                                                        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, i);
                                                        if (viewPager != null) {
                                                            // Reached only when all thirteen lookups succeeded;
                                                            // the root cast here still throws ClassCastException
                                                            // if the root is not a ConstraintLayout, and that
                                                            // happens only after every lookup has run.
                                                            return new BottomSheetBrandColorsBinding((ConstraintLayout) rootView, colorDefault, colorDefaultColor, colorDefaultPlaceholder, colorPrimary, colorPrimaryColor, colorPrimaryPlaceholder, colorSecondary, colorSecondaryColor, colorSecondaryPlaceholder, doneButton, tabPicker, tabSwatches, viewPager);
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
            }
        }
        // Example: if color_default through color_primary_color are all found but
        // color_primary_placeholder is absent, i was last set to R.id.color_primary_placeholder,
        // so the message carries that resource name and the views after it in the order are never
        // checked. getResourceName turns the int id into its package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
