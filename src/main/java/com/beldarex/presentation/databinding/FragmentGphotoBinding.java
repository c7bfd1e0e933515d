/*
 * Provides typed references to the views of a SwipeRefreshLayout-rooted layout that has an asset
 * list, an albums popup, a connect button, an included error layout and a separate set of views
 * for an unauthorized state. bind finds each required child under the root and turns the error
 * container into an ErrorViewBinding. It takes swipeToRefresh from the root itself rather than
 * from a search. Two ConstraintLayout Groups are exposed so that several views can be shown or
 * hidden together. Any missing id ends bind with a NullPointerException naming it.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;
import com.beldarex.presentation.ui.gallery.view.GalleryAlbumsPopupView;

import androidx.viewbinding.ViewBinding;

public final class FragmentGphotoBinding implements ViewBinding {
  /**
   * This is the same object as swipeToRefresh, since both are set from the root passed to bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final GalleryAlbumsPopupView albumsPopup;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final AppCompatTextView btnConnect;

  /**
   * A nested binding for the included error layout, so its inner views are reached through it.
   */
  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final AppCompatImageView ivGphotos;

  /**
   * layoutAssets and layoutUnauthorized are ConstraintLayout Groups; setting visibility on one
   * applies it to every view it references.
   */
  @NonNull
  public final Group layoutAssets;

  @NonNull
  public final Group layoutUnauthorized;

  @NonNull
  public final View layoutUnauthorizedBg;

  @NonNull
  public final ConstraintLayout layoutUnauthorizedContent;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Not looked up by id: it is the root itself, because findChildViewById searches only below the
   * root and so could not return it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final AppCompatTextView tvGphotos;

  @NonNull
  public final AppCompatTextView tvGphotosMessage;

  private FragmentGphotoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull GalleryAlbumsPopupView albumsPopup, @NonNull RecyclerView assetsList,
      @NonNull AppCompatTextView btnConnect, @NonNull ErrorViewBinding errorView,
      @NonNull AppCompatImageView ivGphotos, @NonNull Group layoutAssets,
      @NonNull Group layoutUnauthorized, @NonNull View layoutUnauthorizedBg,
      @NonNull ConstraintLayout layoutUnauthorizedContent, @NonNull LoadingView loadingView,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull AppCompatTextView tvGphotos,
      @NonNull AppCompatTextView tvGphotosMessage) {
    this.rootView = rootView;
    this.albumsPopup = albumsPopup;
    this.assetsList = assetsList;
    this.btnConnect = btnConnect;
    this.errorView = errorView;
    this.ivGphotos = ivGphotos;
    this.layoutAssets = layoutAssets;
    this.layoutUnauthorized = layoutUnauthorized;
    this.layoutUnauthorizedBg = layoutUnauthorizedBg;
    this.layoutUnauthorizedContent = layoutUnauthorizedContent;
    this.loadingView = loadingView;
    this.swipeToRefresh = swipeToRefresh;
    this.tvGphotos = tvGphotos;
    this.tvGphotosMessage = tvGphotosMessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGphotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits with id still set to the failed lookup, which the code after the block
    // turns into the error message.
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

      id = R.id.btn_connect;
      AppCompatTextView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The found container is handed to ErrorViewBinding.bind, and the nested binding, not the
      // raw view, is what gets stored.
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.iv_gphotos;
      AppCompatImageView ivGphotos = ViewBindings.findChildViewById(rootView, id);
      if (ivGphotos == null) {
        break missingId;
      }

      id = R.id.layout_assets;
      Group layoutAssets = ViewBindings.findChildViewById(rootView, id);
      if (layoutAssets == null) {
        break missingId;
      }

      id = R.id.layout_unauthorized;
      Group layoutUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnauthorized == null) {
        break missingId;
      }

      id = R.id.layout_unauthorized_bg;
      View layoutUnauthorizedBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnauthorizedBg == null) {
        break missingId;
      }

      id = R.id.layout_unauthorized_content;
      ConstraintLayout layoutUnauthorizedContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnauthorizedContent == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This cast runs before the last two lookups, so a root that is not a SwipeRefreshLayout
      // throws ClassCastException here even if tv_gphotos is also missing.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_gphotos;
      AppCompatTextView tvGphotos = ViewBindings.findChildViewById(rootView, id);
      if (tvGphotos == null) {
        break missingId;
      }

      id = R.id.tv_gphotos_message;
      AppCompatTextView tvGphotosMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvGphotosMessage == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object, so getRoot()
      // and swipeToRefresh return the identical view.
      return new FragmentGphotoBinding((SwipeRefreshLayout) rootView, albumsPopup, assetsList,
          btnConnect, binding_errorView, ivGphotos, layoutAssets, layoutUnauthorized,
          layoutUnauthorizedBg, layoutUnauthorizedContent, loadingView, swipeToRefresh, tvGphotos,
          tvGphotosMessage);
    }
    // Example: if loading_view is found but tv_gphotos is not, id holds R.id.tv_gphotos and the
    // exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
