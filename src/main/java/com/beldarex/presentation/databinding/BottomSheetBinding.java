/*
 * Holds a bottom sheet's title, reset and done text views and its RecyclerView, all found under a
 * ConstraintLayout root. Unlike the sibling bindings, bind fills mutable fields one at a time
 * through require, so the order of the require calls decides which id is reported when several are
 * missing.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.beldarex.presentation.R;

public final class BottomSheetBinding implements ViewBinding {
    @NonNull
    public TextView filterDone;
    @NonNull
    public TextView filterReset;
    @NonNull
    public RecyclerView filterRv;
    @NonNull
    public TextView filterTitleTv;
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks the four views up under the root; a missing one throws, naming its id.
     */
    @NonNull
    public static BottomSheetBinding bind(@NonNull View rootView) {
        BottomSheetBinding binding = new BottomSheetBinding();
        // The root is stored first; if any later require throws, this half-filled object is
        // dropped and never returned.
        binding.rootView = (ConstraintLayout) rootView;
        binding.filterDone = require(rootView, R.id.filter_done);
        binding.filterReset = require(rootView, R.id.filter_reset);
        binding.filterRv = require(rootView, R.id.filter_rv);
        binding.filterTitleTv = require(rootView, R.id.filter_title_tv);
        return binding;
    }

    private static <T extends View> T require(View rootView, int id) {
        // The view type is inferred from the field receiving the result, so a view of another
        // class fails with ClassCastException at that assignment, not here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
