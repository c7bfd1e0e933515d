/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed and both
 * getRoot and recyclerView return the same object.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentStyleCategoryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStyleCategoryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleCategoryBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException named after the
    // parameter. A non-null view that is not a RecyclerView fails at the cast below with
    // ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentStyleCategoryBinding((RecyclerView) rootView, recyclerView);
  }
}
