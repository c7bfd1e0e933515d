/*
 * Binds the four required views of a gallery preview layout under a ConstraintLayout root: the
 * delete and thumb images, a video PlayerView and a ProgressBar. bind finds each id in turn under
 * the root and builds the instance only if none is missing; otherwise it throws an exception
 * naming the first absent id.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentGalleryPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView thumb;

  private FragmentGalleryPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.delete = delete;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order delete, player_view, progress_bar, thumb; if several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // delete and thumb share the AppCompatImageView type, so the compiler does not check their
      // argument order here.
      return new FragmentGalleryPreviewBinding((ConstraintLayout) rootView, delete, playerView,
          progressBar, thumb);
    }
    // Example: if delete is found but player_view is missing, id is left at R.id.player_view,
    // giving a message that ends in that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
