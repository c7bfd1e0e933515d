/*
 * Wraps the recommended-tracks screen so callers get typed access to its error panel, loading
 * indicator and track list. bind resolves the three children by id under the root, wraps the error
 * panel in an ErrorViewBinding, and builds the binding only after all three are found. A missing
 * child stops the lookup and is reported by name in a NullPointerException.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;

public final class FragmentMusicRecommendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recommendedTracksRecyclerView;

  private FragmentMusicRecommendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewBinding errorView, @NonNull LoadingView loadingView,
      @NonNull RecyclerView recommendedTracksRecyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.recommendedTracksRecyclerView = recommendedTracksRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicRecommendedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found. For example, a layout without the list reaches the throw with id set to
    // recommended_tracks_recycler_view.
    missingId: {
      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recommended_tracks_recycler_view;
      RecyclerView recommendedTracksRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendedTracksRecyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root is the last check and is not guarded, so any other
      // root type throws ClassCastException.
      return new FragmentMusicRecommendedBinding((ConstraintLayout) rootView, binding_errorView,
          loadingView, recommendedTracksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
