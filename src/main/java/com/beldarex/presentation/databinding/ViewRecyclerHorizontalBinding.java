/*
 * Wraps a layout whose root view is itself a RecyclerView and exposes that same object both
 * through getRoot and through the public recycler field.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ViewRecyclerHorizontalBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private ViewRecyclerHorizontalBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecyclerHorizontalBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this explicit check is what stops a null
    // argument from being stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the recycler.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ViewRecyclerHorizontalBinding(recycler, recycler);
  }
}
