/*
 * Binds the recent-tracks screen: an error panel, a loading indicator, a list, and an empty-state
 * group with title and subtitle text. bind finds each child by id below the given root. The first
 * absent child aborts the search and is reported by resource name in a NullPointerException. Only
 * when all six are found does the private constructor run, so every public field is non-null and
 * getRoot returns the same root, typed as ConstraintLayout.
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
import com.beldarex.presentation.ui.base.view.LoadingView;

public final class FragmentMusicRecentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included error layout; callers go through its fields to reach the
   * panel's inner views.
   */
  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView recentTracksEmptySubtitle;

  @NonNull
  public final TextView recentTracksEmptyTitle;

  /**
   * Container for the empty state. The title and subtitle text views are also bound separately, so
   * they can be set without searching inside this container.
   */
  @NonNull
  public final ConstraintLayout recentTracksEmptyView;

  @NonNull
  public final RecyclerView recentTracksRecyclerView;

  private FragmentMusicRecentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorViewBinding errorView, @NonNull LoadingView loadingView,
      @NonNull TextView recentTracksEmptySubtitle, @NonNull TextView recentTracksEmptyTitle,
      @NonNull ConstraintLayout recentTracksEmptyView,
      @NonNull RecyclerView recentTracksRecyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.recentTracksEmptySubtitle = recentTracksEmptySubtitle;
    this.recentTracksEmptyTitle = recentTracksEmptyTitle;
    this.recentTracksEmptyView = recentTracksEmptyView;
    this.recentTracksRecyclerView = recentTracksRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicRecentBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.recent_tracks_empty_subtitle;
      // The cast runs before the null check. This is harmless for a null result, but it throws
      // ClassCastException if a view with this id exists with another type, and that error
      // bypasses the missing-id message.
      TextView recentTracksEmptySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentTracksEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.recent_tracks_empty_title;
      TextView recentTracksEmptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentTracksEmptyTitle == null) {
        break missingId;
      }

      id = R.id.recent_tracks_empty_view;
      ConstraintLayout recentTracksEmptyView =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentTracksEmptyView == null) {
        break missingId;
      }

      id = R.id.recent_tracks_recycler_view;
      RecyclerView recentTracksRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recentTracksRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the field order, with the error panel passed as its binding rather than
      // the raw view found above.
      return new FragmentMusicRecentBinding((ConstraintLayout) rootView, binding_errorView,
          loadingView, recentTracksEmptySubtitle, recentTracksEmptyTitle, recentTracksEmptyView,
          recentTracksRecyclerView);
    }
    // id still names the lookup that failed. For example, a layout without the empty-state title
    // reaches this line with id set to recent_tracks_empty_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
