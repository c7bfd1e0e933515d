/*
 * Binds a pull-to-refresh recent-assets screen whose root is a SwipeRefreshLayout. It gives typed
 * access to an asset list, a filter bar, a loading indicator, an error panel, a no-media
 * placeholder and an inner ConstraintLayout with id root. bind searches under the root for each
 * child by id and throws a NullPointerException naming the first one that is absent; two of the
 * children are wrapped in their own nested bindings. The refresh layout is not looked up by id: it
 * is the root itself, so getRoot and swipeToRefresh return the same object.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.FiltersView;
import com.beldarex.presentation.ui.base.view.LoadingView;

public final class FragmentRecentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final FiltersView filters;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NoMediaHolderBinding noMediaHolder;

  /**
   * Found by id like the other children. Its type is ConstraintLayout while the root is a
   * SwipeRefreshLayout, so this is a separate view from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentRecentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView assetsList, @NonNull ErrorViewBinding errorView,
      @NonNull FiltersView filters, @NonNull LoadingView loadingView,
      @NonNull NoMediaHolderBinding noMediaHolder, @NonNull ConstraintLayout root,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.assetsList = assetsList;
    this.errorView = errorView;
    this.filters = filters;
    this.loadingView = loadingView;
    this.noMediaHolder = noMediaHolder;
    this.root = root;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.assets_list;
      RecyclerView assetsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (assetsList == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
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

      // The no-media placeholder is an included layout. It is wrapped with NoMediaHolderBinding
      // right after being found, before the root id is checked.
      id = R.id.no_media_holder;
      View noMediaHolder = ViewBindings.findChildViewById(rootView, id);
      if (noMediaHolder == null) {
        break missingId;
      }
      NoMediaHolderBinding binding_noMediaHolder = NoMediaHolderBinding.bind(noMediaHolder);

      id = R.id.root;
      ConstraintLayout root = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // Both this cast and the one passed to the constructor act on the same root. If the root is
      // not a SwipeRefreshLayout, ClassCastException is thrown here, after every id lookup has
      // already succeeded.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentRecentBinding((SwipeRefreshLayout) rootView, assetsList, binding_errorView,
          filters, loadingView, binding_noMediaHolder, root, swipeToRefresh);
    }
    // Reached only by a break, so id is the first of the six ids that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
