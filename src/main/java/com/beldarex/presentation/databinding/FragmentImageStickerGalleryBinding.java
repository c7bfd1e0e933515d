/*
 * Binds the three required views of a ConstraintLayout-rooted layout, a FiltersView, a LoadingView
 * and a RecyclerView; bind builds the instance only if all three ids are found beneath the root.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.FiltersView;
import com.beldarex.presentation.ui.base.view.LoadingView;

import androidx.viewbinding.ViewBinding;

public final class FragmentImageStickerGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FiltersView filtersView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentImageStickerGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FiltersView filtersView, @NonNull LoadingView loadingView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.filtersView = filtersView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageStickerGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order filters_view, loading_view, recycler_view. A break leaves id at the
    // one that failed, so only the first missing view in that order is reported.
    missingId: {
      id = R.id.filters_view;
      FiltersView filtersView = ViewBindings.findChildViewById(rootView, id);
      if (filtersView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // all three children are found.
      return new FragmentImageStickerGalleryBinding((ConstraintLayout) rootView, filtersView,
          loadingView, recyclerView);
    }
    // Example: with filters_view and loading_view present and recycler_view absent, the message
    // ends with the resource name for recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
