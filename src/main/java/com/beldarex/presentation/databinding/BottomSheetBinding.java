package com.beldarex.presentation.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings here, these fields are not final and no constructor assigns them.
 */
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
}
