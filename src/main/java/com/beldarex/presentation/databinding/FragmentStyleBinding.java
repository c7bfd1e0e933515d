/*
 * Binds the style screen: a toolbar, a tab container, a coordinator, a tab strip, a pager, a
 * bottom panel, a bottom inspector with an overlay view, a loading indicator and an error panel.
 * bind looks up all ten children by id below the given root in a fixed order. It returns a fully
 * populated binding only when each child is present; otherwise it throws a NullPointerException
 * naming the first absent id. The error panel is exposed through its own ErrorViewBinding, while
 * every other field refers directly to the view that was found.
 */
package com.beldarex.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;
import com.beldarex.presentation.ui.base.view.LoadingView;
import com.beldarex.presentation.ui.base.view.ToolbarView;
import com.beldarex.presentation.ui.stage.view.BottomInspector;
import com.beldarex.presentation.ui.style.view.StylesBottomView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StylesBottomView bottomView;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final BottomInspector inspector;

  /**
   * Plain View, so the lookup accepts any widget type under this id.
   */
  @NonNull
  public final View inspectorOverlay;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout styleTabContainer;

  /**
   * Found by id as a child. The root is cast to ConstraintLayout, so this CoordinatorLayout is
   * always a separate view from the root.
   */
  @NonNull
  public final CoordinatorLayout styleTabCoordinator;

  @NonNull
  public final TabLayout styleTabLayout;

  @NonNull
  public final ViewPager styleViewPager;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Takes eleven arguments, the root plus ten children, all already null-checked by bind.
   */
  private FragmentStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull StylesBottomView bottomView, @NonNull ErrorViewBinding errorView,
      @NonNull BottomInspector inspector, @NonNull View inspectorOverlay,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout styleTabContainer,
      @NonNull CoordinatorLayout styleTabCoordinator, @NonNull TabLayout styleTabLayout,
      @NonNull ViewPager styleViewPager, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.errorView = errorView;
    this.inspector = inspector;
    this.inspectorOverlay = inspectorOverlay;
    this.loadingView = loadingView;
    this.styleTabContainer = styleTabContainer;
    this.styleTabCoordinator = styleTabCoordinator;
    this.styleTabLayout = styleTabLayout;
    this.styleViewPager = styleViewPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStyleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id the error names. A layout missing both inspector and toolbar
    // reports inspector, since the block is left at the first failure.
    missingId: {
      id = R.id.bottom_view;
      StylesBottomView bottomView = (StylesBottomView) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Built right after the error view is found, before inspector and the later ids are
      // searched.
      ErrorViewBinding binding_errorView = ErrorViewBinding.bind(errorView);

      id = R.id.inspector;
      BottomInspector inspector = (BottomInspector) ViewBindings.findChildViewById(rootView, id);
      if (inspector == null) {
        break missingId;
      }

      id = R.id.inspector_overlay;
      View inspectorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (inspectorOverlay == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.style_tab_container;
      ConstraintLayout styleTabContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (styleTabContainer == null) {
        break missingId;
      }

      id = R.id.style_tab_coordinator;
      CoordinatorLayout styleTabCoordinator =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (styleTabCoordinator == null) {
        break missingId;
      }

      id = R.id.style_tab_layout;
      TabLayout styleTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (styleTabLayout == null) {
        break missingId;
      }

      id = R.id.style_view_pager;
      ViewPager styleViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (styleViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is unguarded and runs only after all ten lookups pass. A root that is not a
      // ConstraintLayout fails with ClassCastException, not the missing-id message.
      return new FragmentStyleBinding((ConstraintLayout) rootView, bottomView, binding_errorView,
          inspector, inspectorOverlay, loadingView, styleTabContainer, styleTabCoordinator,
          styleTabLayout, styleViewPager, toolbar);
    }
    // id here is the last value assigned before the break, i.e. the first of the ten ids that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
