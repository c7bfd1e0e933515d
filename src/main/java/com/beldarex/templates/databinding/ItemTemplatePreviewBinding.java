/*
 * Binds a template preview item laid out in a RelativeLayout. It holds a thumbnail image, a badge,
 * a DynamicSizeFrameLayout, an ExoPlayer PlayerView, and views with exo_ ids for buffering, replay
 * and volume. inflate builds R.layout.item_template_preview and passes the root to bind. bind
 * finds each child, wraps the badge in its own LayoutBadgeBinding, and calls the private
 * constructor once every view is present. Because all fields are final, a binding stays tied to
 * the one view tree it was built from.
 */
package com.beldarex.templates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.ui.widget.dynamic.DynamicSizeFrameLayout;
import com.beldarex.templates.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;

public final class ItemTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view. The badge's AppCompatTextView is reached through
   * badgeView.getRoot() or badgeView.badgeView.
   */
  @NonNull
  public final LayoutBadgeBinding badgeView;

  @NonNull
  public final FrameLayout exoBuffering;

  @NonNull
  public final ImageButton exoReplay;

  @NonNull
  public final ImageView exoVolume;

  @NonNull
  public final DynamicSizeFrameLayout playerContainer;

  @NonNull
  public final PlayerView playerView;

  /**
   * The root cast to RelativeLayout, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout templatesPreviewContainer;

  @NonNull
  public final ImageView thumbnailsView;

  private ItemTemplatePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBadgeBinding badgeView, @NonNull FrameLayout exoBuffering,
      @NonNull ImageButton exoReplay, @NonNull ImageView exoVolume,
      @NonNull DynamicSizeFrameLayout playerContainer, @NonNull PlayerView playerView,
      @NonNull RelativeLayout templatesPreviewContainer, @NonNull ImageView thumbnailsView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.exoBuffering = exoBuffering;
    this.exoReplay = exoReplay;
    this.exoVolume = exoVolume;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.templatesPreviewContainer = templatesPreviewContainer;
    this.thumbnailsView = thumbnailsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true and parent is null,
    // the call to addView fails.
    View root = inflater.inflate(R.layout.item_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatePreviewBinding bind(@NonNull View rootView) {
    // Every lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.badge_view;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }
      // Binding the badge right after finding it means a badge_view that is not an
      // AppCompatTextView throws ClassCastException here, before the remaining lookups run. A
      // missing badge never reaches this line, because the null case has already broken out.
      LayoutBadgeBinding badgeView_ = LayoutBadgeBinding.bind(badgeView);

      id = R.id.exo_buffering;
      FrameLayout exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_replay;
      ImageButton exoReplay = ViewBindings.findChildViewById(rootView, id);
      if (exoReplay == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      ImageView exoVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      id = R.id.player_container;
      DynamicSizeFrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // This cast needs no id, so id still holds R.id.player_view. A root that is not a
      // RelativeLayout throws ClassCastException here, but only after the six views before it have
      // been found.
      RelativeLayout templatesPreviewContainer = (RelativeLayout) rootView;

      id = R.id.thumbnails_view;
      ImageView thumbnailsView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailsView == null) {
        break missingId;
      }

      return new ItemTemplatePreviewBinding((RelativeLayout) rootView, badgeView_, exoBuffering,
          exoReplay, exoVolume, playerContainer, playerView, templatesPreviewContainer,
          thumbnailsView);
    }
    // id is the last value set before the break. For example, a layout lacking exo_replay yields a
    // message naming the exo_replay resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
