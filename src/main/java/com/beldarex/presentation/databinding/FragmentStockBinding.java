/*
 * Binds a stock-media search screen rooted in a SwipeRefreshLayout. It covers an asset list, a
 * second list for queries, a progress bar, a search container, field, image and reset image, a
 * category text and arrow, a filter container, a separator, and nested error and no-results
 * panels. bind resolves thirteen children by id in a fixed order, wrapping the two panel layouts
 * in ErrorViewBinding and NoResultsViewBinding. It throws a NullPointerException naming the first
 * id it cannot find. The refresh layout is the root itself, so swipeToRefresh and getRoot return
 * the same object and need no lookup.
 */
package com.beldarex.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.beldarex.presentation.R;

public final class FragmentStockBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView assetsList;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final RecyclerView queriesList;

  @NonNull
  public final AppCompatImageView resetQuery;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final AppCompatImageView searchImage;

  /**
   * Declared as plain View, so any widget type with this id passes the lookup without a cast.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatImageView stockCategoryArrow;

  @NonNull
  public final AppCompatTextView stockCategoryType;

  /**
   * Nested binding over the included error layout. Its view is found under stock_error_view, not
   * under error_view as in the other screens.
   */
  @NonNull
  public final ErrorViewBinding stockErrorView;

  @NonNull
  public final LinearLayout stockFilterContainer;

  /**
   * Nested binding over the included no-results layout, built from the view found under
   * stock_no_results_view.
   */
  @NonNull
  public final NoResultsViewBinding stockNoResultsView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Private constructor. Only bind supplies its fifteen arguments, each already checked, in the
   * order of the field declarations.
   */
  private FragmentStockBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView assetsList, @NonNull ProgressBar progressBarView,
      @NonNull RecyclerView queriesList, @NonNull AppCompatImageView resetQuery,
      @NonNull ConstraintLayout searchContainer, @NonNull AppCompatEditText searchField,
      @NonNull AppCompatImageView searchImage, @NonNull View separatorView,
      @NonNull AppCompatImageView stockCategoryArrow,
      @NonNull AppCompatTextView stockCategoryType, @NonNull ErrorViewBinding stockErrorView,
      @NonNull LinearLayout stockFilterContainer, @NonNull NoResultsViewBinding stockNoResultsView,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.assetsList = assetsList;
    this.progressBarView = progressBarView;
    this.queriesList = queriesList;
    this.resetQuery = resetQuery;
    this.searchContainer = searchContainer;
    this.searchField = searchField;
    this.searchImage = searchImage;
    this.separatorView = separatorView;
    this.stockCategoryArrow = stockCategoryArrow;
    this.stockCategoryType = stockCategoryType;
    this.stockErrorView = stockErrorView;
    this.stockFilterContainer = stockFilterContainer;
    this.stockNoResultsView = stockNoResultsView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it still names the missing view. For example,
    // when search_field is absent, id is search_field and the seven later lookups never run.
    int id;
    missingId: {
      id = R.id.assets_list;
      RecyclerView assetsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (assetsList == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      ProgressBar progressBarView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.queries_list;
      RecyclerView queriesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (queriesList == null) {
        break missingId;
      }

      id = R.id.reset_query;
      // A view with this id of another type makes the cast throw ClassCastException, so it never
      // reaches the null check or the missing-id message.
      AppCompatImageView resetQuery = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (resetQuery == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_image;
      AppCompatImageView searchImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.stock_category_arrow;
      AppCompatImageView stockCategoryArrow =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (stockCategoryArrow == null) {
        break missingId;
      }

      id = R.id.stock_category_type;
      AppCompatTextView stockCategoryType =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stockCategoryType == null) {
        break missingId;
      }

      id = R.id.stock_error_view;
      View stockErrorView = ViewBindings.findChildViewById(rootView, id);
      if (stockErrorView == null) {
        break missingId;
      }
      // Wrapping happens before stock_filter_container and stock_no_results_view are looked up.
      // Any exception from ErrorViewBinding.bind therefore comes ahead of a later missing-id
      // report.
      ErrorViewBinding binding_stockErrorView = ErrorViewBinding.bind(stockErrorView);

      id = R.id.stock_filter_container;
      LinearLayout stockFilterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stockFilterContainer == null) {
        break missingId;
      }

      id = R.id.stock_no_results_view;
      View stockNoResultsView = ViewBindings.findChildViewById(rootView, id);
      if (stockNoResultsView == null) {
        break missingId;
      }
      NoResultsViewBinding binding_stockNoResultsView = NoResultsViewBinding.bind(stockNoResultsView);

      // The refresh layout is taken from the root rather than looked up, so a wrong root type is
      // detected only here, after all thirteen lookups have passed.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentStockBinding((SwipeRefreshLayout) rootView, assetsList, progressBarView,
          queriesList, resetQuery, searchContainer, searchField, searchImage, separatorView,
          stockCategoryArrow, stockCategoryType, binding_stockErrorView, stockFilterContainer,
          binding_stockNoResultsView, swipeToRefresh);
    }
    // getResourceName gives the package-qualified name of the failing id, which the message
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
