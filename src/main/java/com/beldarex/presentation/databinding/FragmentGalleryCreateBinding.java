/*
 * Collects typed references to the views of a gallery creation layout, including tabs, pager,
 * toolbar, selected-asset list and loading and scene-count views, plus two included layouts held
 * as nested bindings. bind walks the required ids in a fixed order under the given root and stops
 * at the first one that is absent. Each included layout is bound only after its own container view
 * is found. When every lookup succeeds, the private constructor stores the fifteen references as
 * given, and getRoot returns the ConstraintLayout root.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;
import com.beldarex.presentation.ui.base.view.SceneCountView;
import com.beldarex.presentation.ui.base.view.ToolbarView;
import com.beldarex.presentation.util.BlockableViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentGalleryCreateBinding implements ViewBinding {
  /**
   * Never exposed directly; getRoot returns it with its ConstraintLayout type, which bind enforces
   * by casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView defaultSelectedAssetsBottomView;

  @NonNull
  public final RecyclerView defaultSelectedAssetsList;

  @NonNull
  public final MediaExceptionViewBinding galleryExceptionView;

  @NonNull
  public final View galleryStoryBgOverlay;

  /**
   * A nested binding for the included bottom-sheet layout; that layout's own views are reached
   * through it, not through this class.
   */
  @NonNull
  public final GalleryStoryBottomSheetBinding galleryStoryBottomSheet;

  @NonNull
  public final View invisiblePaddingView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final CoordinatorLayout main;

  /**
   * sceneCountView and sceneCountViewContainer are each required on their own; the lookup does not
   * check that one sits inside the other.
   */
  @NonNull
  public final SceneCountView sceneCountView;

  @NonNull
  public final FrameLayout sceneCountViewContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final BlockableViewPager viewPager;

  /**
   * Arguments must follow the field order exactly. Several share the View type, so swapping
   * galleryStoryBgOverlay and invisiblePaddingView would still compile.
   */
  private FragmentGalleryCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CardView defaultSelectedAssetsBottomView,
      @NonNull RecyclerView defaultSelectedAssetsList,
      @NonNull MediaExceptionViewBinding galleryExceptionView,
      @NonNull View galleryStoryBgOverlay,
      @NonNull GalleryStoryBottomSheetBinding galleryStoryBottomSheet,
      @NonNull View invisiblePaddingView, @NonNull LoadingView loadingView,
      @NonNull CoordinatorLayout main, @NonNull SceneCountView sceneCountView,
      @NonNull FrameLayout sceneCountViewContainer, @NonNull TabLayout tabLayout,
      @NonNull ToolbarView toolbar, @NonNull BlockableViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.defaultSelectedAssetsBottomView = defaultSelectedAssetsBottomView;
    this.defaultSelectedAssetsList = defaultSelectedAssetsList;
    this.galleryExceptionView = galleryExceptionView;
    this.galleryStoryBgOverlay = galleryStoryBgOverlay;
    this.galleryStoryBottomSheet = galleryStoryBottomSheet;
    this.invisiblePaddingView = invisiblePaddingView;
    this.loadingView = loadingView;
    this.main = main;
    this.sceneCountView = sceneCountView;
    this.sceneCountViewContainer = sceneCountViewContainer;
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
  public static FragmentGalleryCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id naming the lookup that failed; the statements after the block read it
    // to build the error.
    missingId: {
      id = R.id.appbar;
      // Null here means no descendant of rootView has this id, or rootView is not a ViewGroup with
      // children to search.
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
      // Reached only after the null check, so the included layout is bound from a found view; the
      // raw View local is not used again.
      MediaExceptionViewBinding binding_galleryExceptionView = MediaExceptionViewBinding.bind(galleryExceptionView);

      id = R.id.gallery_story_bg_overlay;
      View galleryStoryBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (galleryStoryBgOverlay == null) {
        break missingId;
      }

      id = R.id.gallery_story_bottom_sheet;
      View galleryStoryBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (galleryStoryBottomSheet == null) {
        break missingId;
      }
      // Same pattern as the exception view: the bottom-sheet container must exist before its
      // nested binding is created.
      GalleryStoryBottomSheetBinding binding_galleryStoryBottomSheet = GalleryStoryBottomSheetBinding.bind(galleryStoryBottomSheet);

      id = R.id.invisiblePaddingView;
      View invisiblePaddingView = ViewBindings.findChildViewById(rootView, id);
      if (invisiblePaddingView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main;
      CoordinatorLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.scene_count_view;
      SceneCountView sceneCountView = ViewBindings.findChildViewById(rootView, id);
      if (sceneCountView == null) {
        break missingId;
      }

      id = R.id.scene_count_view_container;
      FrameLayout sceneCountViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (sceneCountViewContainer == null) {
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

      // Only now is rootView cast; a root that is not a ConstraintLayout throws ClassCastException
      // even though every child was found.
      return new FragmentGalleryCreateBinding((ConstraintLayout) rootView, appbar,
          defaultSelectedAssetsBottomView, defaultSelectedAssetsList, binding_galleryExceptionView,
          galleryStoryBgOverlay, binding_galleryStoryBottomSheet, invisiblePaddingView, loadingView,
          main, sceneCountView, sceneCountViewContainer, tabLayout, toolbar, viewPager);
    }
    // Example: if everything up to loading_view is present but main is absent, id equals R.id.main
    // and the message ends in that view's resource name, such as package:id/main.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view reaches callers as a NullPointerException, never as a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
