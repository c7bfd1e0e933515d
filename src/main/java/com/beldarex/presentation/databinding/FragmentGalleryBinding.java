/*
 * Gives typed references to every required view of a gallery layout whose root is a
 * ConstraintLayout. The static bind method looks up each child id under the given root in a fixed
 * order and wraps the included exception layout in its own binding. It calls the private
 * constructor only when every lookup succeeds. The first id that is not found stops the search and
 * is named in a NullPointerException, so a returned instance never has a null field.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.ToolbarView;
import com.beldarex.presentation.util.BlockableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the very view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView defaultSelectedAssetsBottomView;

  @NonNull
  public final RecyclerView defaultSelectedAssetsList;

  /**
   * Holds a nested binding for an included layout rather than the raw view, so the included
   * layout's children are reached through this field.
   */
  @NonNull
  public final MediaExceptionViewBinding galleryExceptionView;

  @NonNull
  public final View invisiblePaddingView;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final BlockableViewPager viewPager;

  /**
   * Only stores references; all checking happens in bind, which is the only caller in this class.
   */
  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CardView defaultSelectedAssetsBottomView,
      @NonNull RecyclerView defaultSelectedAssetsList,
      @NonNull MediaExceptionViewBinding galleryExceptionView,
      @NonNull View invisiblePaddingView, @NonNull CoordinatorLayout main,
      @NonNull TabLayout tabLayout, @NonNull ToolbarView toolbar,
      @NonNull BlockableViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.defaultSelectedAssetsBottomView = defaultSelectedAssetsBottomView;
    this.defaultSelectedAssetsList = defaultSelectedAssetsList;
    this.galleryExceptionView = galleryExceptionView;
    this.invisiblePaddingView = invisiblePaddingView;
    this.main = main;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the id being searched, and the
    // code after the block uses it to name the missing view.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches only below rootView and yields null when nothing matches. Its
      // result takes the type of the local, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.default_selected_assets_bottom_view;
      CardView defaultSelectedAssetsBottomView = ViewBindings.findChildViewById(rootView, id);
      if (defaultSelectedAssetsBottomView == null) {
        break missingId;
      }

      id = R.id.default_selected_assets_list;
      RecyclerView defaultSelectedAssetsList = ViewBindings.findChildViewById(rootView, id);
      if (defaultSelectedAssetsList == null) {
        break missingId;
      }

      id = R.id.gallery_exception_view;
      View galleryExceptionView = ViewBindings.findChildViewById(rootView, id);
      if (galleryExceptionView == null) {
        break missingId;
      }
      MediaExceptionViewBinding binding_galleryExceptionView = MediaExceptionViewBinding.bind(galleryExceptionView);

      id = R.id.invisiblePaddingView;
      View invisiblePaddingView = ViewBindings.findChildViewById(rootView, id);
      if (invisiblePaddingView == null) {
        break missingId;
      }

      id = R.id.main;
      CoordinatorLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BlockableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another type surfaces
      // here as ClassCastException rather than as a missing-id error.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, appbar,
          defaultSelectedAssetsBottomView, defaultSelectedAssetsList, binding_galleryExceptionView,
          invisiblePaddingView, main, tabLayout, toolbar, viewPager);
    }
    // Example: if appbar is found but default_selected_assets_bottom_view is absent, id is left at
    // the second one, and getResourceName turns it into a
    // package:id/default_selected_assets_bottom_view style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
