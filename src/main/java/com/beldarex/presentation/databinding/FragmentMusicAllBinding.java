/*
 * Wraps an already-inflated music list screen in typed references to its list, error panel, filter
 * bar and loading indicator. The static bind method looks up each child by resource id under the
 * given root in a fixed order and stops at the first one that is absent. The private constructor
 * is reached only after every lookup has succeeded, so each public field is non-null. getRoot
 * returns the view passed to bind, cast to ConstraintLayout.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.FiltersView;
import com.beldarex.presentation.ui.base.view.LoadingView;

public final class FragmentMusicAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allMusicRecyclerView;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final FiltersView filters;

  @NonNull
  public final LoadingView loadingView;

  private FragmentMusicAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allMusicRecyclerView, @NonNull ErrorViewBinding errorView,
      @NonNull FiltersView filters, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.allMusicRecyclerView = allMusicRecyclerView;
    this.errorView = errorView;
    this.filters = filters;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicAllBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. At that point, id
    // still holds the id that was being searched when the jump happened.
    missingId: {
      id = R.id.all_music_recycler_view;
      RecyclerView allMusicRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (allMusicRecyclerView == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The error panel's view is wrapped in its own binding as soon as it is found, so callers
      // reach its inner views through errorView.
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.filters;
      FiltersView filters = (FiltersView) ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentMusicAllBinding((ConstraintLayout) rootView, allMusicRecyclerView,
          binding_errorView, filters, loadingView);
    }
    // Turns the failing numeric id into its resource name so the message says which view was
    // missing. For example, a layout lacking the filters view lands here after the list and error
    // view were found, with id set to filters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
