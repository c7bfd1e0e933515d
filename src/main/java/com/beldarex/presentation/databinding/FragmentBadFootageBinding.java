/*
 * Binds the bad-footage fragment layout: a toolbar, a description text, a RecyclerView, a
 * remove-scenes text view, two LinearLayouts, a send-report checkbox, and an included divider held
 * as its own LayoutDividerBinding. bind resolves eight ids in a fixed order through nested null
 * checks, keeping the current id in i so a missing view is reported by name. Only after every
 * check passes does it build the immutable holder through the private constructor.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBadFootageBinding implements ViewBinding {
    @NonNull
    public final TextView buttonRemoveScenes;
    @NonNull
    public final CheckBox checkboxSendReport;
    @NonNull
    public final LinearLayout containerSendReport;
    @NonNull
    public final LinearLayout controlContainer;
    /**
     * A nested binding for an included layout, not a View; the divider's own views are reached
     * through this object.
     */
    @NonNull
    public final LayoutDividerBinding divider;
    @NonNull
    public final RecyclerView recyclerViewMediaSource;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentBadFootageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonRemoveScenes, @NonNull CheckBox checkboxSendReport, @NonNull LinearLayout containerSendReport, @NonNull LinearLayout controlContainer, @NonNull LayoutDividerBinding divider, @NonNull RecyclerView recyclerViewMediaSource, @NonNull TextView textViewDescription, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.buttonRemoveScenes = buttonRemoveScenes;
        this.checkboxSendReport = checkboxSendReport;
        this.containerSendReport = containerSendReport;
        this.controlContainer = controlContainer;
        this.divider = divider;
        this.recyclerViewMediaSource = recyclerViewMediaSource;
        this.textViewDescription = textViewDescription;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBadFootageBinding bind(@NonNull View rootView) {
        // Lookup order is buttonRemoveScenes, checkboxSendReport, containerSendReport,
        // control_container, divider, recyclerViewMediaSource, textViewDescription, toolbar;
        // changing that order changes which id is reported when several views are missing.
        int i = R.id.buttonRemoveScenes;
        TextView buttonRemoveScenes = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (buttonRemoveScenes != null) {
            i = R.id.checkboxSendReport;
            CheckBox checkboxSendReport = (CheckBox) ViewBindings.findChildViewById(rootView, i);
            if (checkboxSendReport != null) {
                i = R.id.containerSendReport;
                LinearLayout containerSendReport = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (containerSendReport != null) {
                    i = R.id.control_container;
                    LinearLayout controlContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (controlContainer != null) {
                        i = R.id.divider;
                        // Found as a plain View because its type comes from the included layout;
                        // only its presence is checked here before it is passed to
                        // LayoutDividerBinding.bind.
                        View dividerView = ViewBindings.findChildViewById(rootView, i);
                        if (dividerView != null) {
                            // The divider's binding is built before the remaining lookups, so its
                            // bind runs even when a later view such as toolbar turns out to be
                            // missing.
                            LayoutDividerBinding divider = LayoutDividerBinding.bind(dividerView);
                            i = R.id.recyclerViewMediaSource;
                            RecyclerView recyclerViewMediaSource = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (recyclerViewMediaSource != null) {
                                i = R.id.textViewDescription;
                                TextView textViewDescription = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textViewDescription != null) {
                                    i = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                    if (toolbar != null) {
                                        // All eight required views were found; the root cast can
                                        // still throw ClassCastException if rootView is not a
                                        // ConstraintLayout.
                                        return new FragmentBadFootageBinding((ConstraintLayout) rootView, buttonRemoveScenes, checkboxSendReport, containerSendReport, controlContainer, divider, recyclerViewMediaSource, textViewDescription, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view up to textViewDescription present but no toolbar, i was last
        // set to R.id.toolbar, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
