/*
 * Gives typed references to the views of a SwipeRefreshLayout-rooted layout. The layout has an
 * asset list, an albums popup, a loading indicator, permission prompt views and two included
 * layouts held as nested bindings. bind looks up each required id under the root in a fixed order
 * and binds each included layout once its container is found. It takes swipeToRefresh from the
 * root itself. If every lookup succeeds, the private constructor stores the references; otherwise
 * the first missing id is named in a NullPointerException.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;
import com.beldarex.presentation.ui.gallery.view.GalleryAlbumsPopupView;

import androidx.viewbinding.ViewBinding;

public final class FragmentLocalGalleryBinding implements ViewBinding {
  /**
   * This is always the same object as swipeToRefresh, since bind passes rootView for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final GalleryAlbumsPopupView albumsPopup;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final LoadingView loadingView;

  /**
   * noMediaHolder and noPermissionLocalMedia are nested bindings of included layouts, not raw
   * views; their inner views are reached through them.
   */
  @NonNull
  public final NoMediaHolderBinding noMediaHolder;

  @NonNull
  public final NoPermissionLocalMediaBinding noPermissionLocalMedia;

  /**
   * permissionAction, permissionsGroup and both permission texts are separate required views of
   * this layout, looked up directly rather than through a nested binding.
   */
  @NonNull
  public final Button permissionAction;

  @NonNull
  public final NestedScrollView permissionsGroup;

  @NonNull
  public final TextView permissionsSubtitle;

  @NonNull
  public final TextView permissionsTitle;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentLocalGalleryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull GalleryAlbumsPopupView albumsPopup, @NonNull RecyclerView assetsList,
      @NonNull LoadingView loadingView, @NonNull NoMediaHolderBinding noMediaHolder,
      @NonNull NoPermissionLocalMediaBinding noPermissionLocalMedia,
      @NonNull Button permissionAction, @NonNull NestedScrollView permissionsGroup,
      @NonNull TextView permissionsSubtitle, @NonNull TextView permissionsTitle,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.albumsPopup = albumsPopup;
    this.assetsList = assetsList;
    this.loadingView = loadingView;
    this.noMediaHolder = noMediaHolder;
    this.noPermissionLocalMedia = noPermissionLocalMedia;
    this.permissionAction = permissionAction;
    this.permissionsGroup = permissionsGroup;
    this.permissionsSubtitle = permissionsSubtitle;
    this.permissionsTitle = permissionsTitle;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the lookup that failed; the code after the block names it in the error.
    missingId: {
      id = R.id.albums_popup;
      GalleryAlbumsPopupView albumsPopup = ViewBindings.findChildViewById(rootView, id);
      if (albumsPopup == null) {
        break missingId;
      }

      id = R.id.assets_list;
      RecyclerView assetsList = ViewBindings.findChildViewById(rootView, id);
      if (assetsList == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_media_holder;
      View noMediaHolder = ViewBindings.findChildViewById(rootView, id);
      if (noMediaHolder == null) {
        break missingId;
      }
      // Each included container is bound right after its null check. A nested bind therefore never
      // runs on a missing view, and it runs before the later lookups are tried.
      NoMediaHolderBinding binding_noMediaHolder = NoMediaHolderBinding.bind(noMediaHolder);

      id = R.id.no_permission_local_media;
      View noPermissionLocalMedia = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLocalMedia == null) {
        break missingId;
      }
      NoPermissionLocalMediaBinding binding_noPermissionLocalMedia = NoPermissionLocalMediaBinding.bind(noPermissionLocalMedia);

      id = R.id.permission_action;
      Button permissionAction = ViewBindings.findChildViewById(rootView, id);
      if (permissionAction == null) {
        break missingId;
      }

      id = R.id.permissions_group;
      NestedScrollView permissionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (permissionsGroup == null) {
        break missingId;
      }

      id = R.id.permissions_subtitle;
      TextView permissionsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsSubtitle == null) {
        break missingId;
      }

      id = R.id.permissions_title;
      TextView permissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionsTitle == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because findChildViewById only looks at
      // descendants. This cast and the one in the return run only after every lookup succeeds.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      // Several arguments share a type, such as the two TextViews, so their order must be kept
      // matching the constructor parameters by hand.
      return new FragmentLocalGalleryBinding((SwipeRefreshLayout) rootView, albumsPopup,
          assetsList, loadingView, binding_noMediaHolder, binding_noPermissionLocalMedia,
          permissionAction, permissionsGroup, permissionsSubtitle, permissionsTitle, swipeToRefresh);
    }
    // Example: if permissions_subtitle is found but permissions_title is not, id holds
    // R.id.permissions_title and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
