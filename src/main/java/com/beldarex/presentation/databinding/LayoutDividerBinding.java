/*
 * Wraps a divider layout with no child IDs to resolve, so bind only stores the given root view,
 * which getRoot returns unchanged.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LayoutDividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDividerBinding bind(@NonNull View rootView) {
        // An explicit guard, since there are no lookups that would otherwise fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutDividerBinding(rootView);
    }

}
