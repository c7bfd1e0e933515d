/*
 * Wraps the creation-host layout, whose ConstraintLayout root holds one FrameLayout found by id.
 * Both inflate overloads end in bind, which finds that container and builds an immutable holder.
 * Callers then use getRoot as the view to display and fragmentContainer for the child view.
 */
package com.beldarex.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityCreationHostBinding implements ViewBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCreationHostBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCreationHostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are supplied
        // to the layout root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreationHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, because inflate with attach set to true would return
        // parent rather than the layout's own root; adding the view afterwards gives the same tree
        // while bind still gets the right view.
        View root = inflater.inflate(R.layout.activity_creation_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreationHostBinding bind(@NonNull View rootView) {
        int i = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (fragmentContainer != null) {
            return new ActivityCreationHostBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
