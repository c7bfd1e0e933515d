/*
 * Shows a searchable, paginated grid of stock assets, with a grid of category suggestions and a
 * videos/images filter, all driven by StockViewModel LiveData. onViewCreated wires the error view,
 * asset list, query list and filter, and each observer is tied to viewLifecycleOwner. A tap on an
 * asset goes first to the injected StockInteraction and reaches the gallery's default handling
 * only if that interaction declines it. Both lists share scrollEventListener, whose
 * isFullDataLoaded flag is set by updateScrollEventTracker.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.data.ImageLoader
import com.beldarex.domain.repository.gallery.StockAssetsRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentStockBinding
import com.beldarex.presentation.extensions.onEndScrolled
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.hideKeyboard
import com.beldarex.presentation.ui.base.isTablet
import com.beldarex.presentation.ui.base.makeVisibleOrGone
import com.beldarex.presentation.ui.base.moveCursorToEnd
import com.beldarex.presentation.ui.base.onSearchAction
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.StockFilterDialog
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.isVisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import com.beldarex.presentation.ui.gallery.interaction.StockScope
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.view.adapter.StockCategoryAdapter
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.StockViewModel
import com.beldarex.presentation.util.viewBinding

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements StockScope so it can be passed to StockInteraction.onStockClicked, and
 * StockFilterInteraction so it receives the filter dialog's callbacks.
 */
class StockFragment : BaseGalleryFragment(), StockScope,
    StockFilterDialog.StockFilterInteraction {

    /**
     * Created on first use, so the ImageLoader is fetched from Koin only then; a category tap
     * calls onCategoryClicked with the category text and its position.
     */
    private val categoryAdapter: StockCategoryAdapter by lazy {
        StockCategoryAdapter(get<ImageLoader>(), ::onCategoryClicked)
    }
    /**
     * Loaded lazily because context is needed; the forward rotation plays when the filter dialog
     * opens and the backward one in onFilterClosed.
     */
    private val filterArrowUpAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_animation_forward_long_duration)
    }

    private val filterArrowDownAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_animation_backward)
    }

    override val layoutResId: Int = R.layout.fragment_stock

    private val binding: FragmentStockBinding by viewBinding(FragmentStockBinding::bind)

    /**
     * The view model's parameter reads the fragment arguments, so the fragment must be created
     * with an arguments bundle, as newInstance does.
     */
    override val viewModel: StockViewModel by viewModel { parametersOf(flowTypeAnalytics) }

    override val analyticsTabName: String = "stock"

    override val analyticsEventName: String = "media_stock_tab_selected"

    override val galleryViewModel: GalleryViewModel
        get() = galleryVM

    private val interaction: StockInteraction by inject()

    private fun arrowDown() = binding.stockCategoryArrow.startAnimation(filterArrowDownAnimation)

    private fun arrowUp() = binding.stockCategoryArrow.startAnimation(filterArrowUpAnimation)

    /**
     * Falls back to "wizard" when the key is absent; requireArguments throws if the fragment has
     * no arguments bundle at all.
     */
    private val flowTypeAnalytics: String
        get() = requireArguments().getString(
                "ANALYTICS_CONTAINER_TYPE",
                "wizard"
        )

    /**
     * Selection is judged against the label currently shown in stockCategoryType; for example, if
     * that label reads the videos string, only the videos filter item is marked selected.
     */
    private fun isSelected(title: String): Boolean =
        title == binding.stockCategoryType.text.toString()

    /**
     * Puts the tapped category into the search field and then takes the same path as the keyboard
     * search action, so the keyboard hides and viewModel.searchClicked receives the query.
     */
    private fun onCategoryClicked(query: String, position: Int) {
        viewModel.logCategoryClickAnalytics(query, position)
        with(binding.searchField) {
            setText(query)
            moveCursorToEnd()
            searchButtonClicked(query)
        }
    }

    /**
     * Called from the text watcher on every edit; showResetQuery in setupQueries also drives this
     * button, so whichever update runs last decides its visibility.
     */
    private fun onQueryChanged(query: String) = with(binding.resetQuery) {
        visible(query.isNotEmpty())
    }

    /**
     * A true result means the interaction handled the tap, and nothing more happens; false falls
     * back to itemClicked.
     */
    private fun onStockClicked(asset: AssetUiModel) = if (!interaction.onStockClicked(this, asset)) {
        itemClicked(asset)
    } else {
        // ignore
    }

    private fun searchButtonClicked(query: String) {
        hideKeyboard()
        viewModel.searchClicked(query)
    }

    /**
     * errorMessage carries a string resource id: -1 hides the error container, and any other value
     * is shown as the error text.
     */
    private fun setupErrorView() = with(binding) {
        stockErrorView.generalErrorRetryButton.setOnClickListener(SafeClickListener {
            viewModel.reloadData()
        })

        viewModel.errorMessage.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        -1 -> stockErrorView.errorContainerView.gone()
                        else -> {
                            stockErrorView.errorText.setText(it)
                            stockErrorView.errorContainerView.visible()
                        }
                    }
                }
        )
    }

    /**
     * The initial label follows selectedCategory: VIDEOS shows the videos string, and any other
     * value, null included, shows the images string.
     */
    private fun setupFilter() = with(binding) {
        val videos = getString(R.string.core_stock_media_filter_type_videos)
        val images = getString(R.string.core_stock_media_filter_type_images)
        stockFilterContainer.setOnClickListener(
            SafeClickListener {
                arrowUp()
                StockFilterDialog.show(
                    this@StockFragment,
                    listOf(
                        StockFilterDialog.StockFilterItem(videos, isSelected(videos)),
                        StockFilterDialog.StockFilterItem(images, isSelected(images))
                    )
                )
            }
        )

        stockCategoryType.setText(
            if (viewModel.selectedCategory.value == StockAssetsRepository.Category.VIDEOS) {
                videos
            } else {
                images
            }
        )
    }

    /**
     * On a phone each row holds 3 assets; the bottom loader row returns spanCount from
     * getSpanSize, so it fills the whole row instead of one cell.
     */
    private fun setupList() = with(viewModel) {
        // tablets show more columns
        val spanCount = when {
            requireContext().isTablet() -> 5
            else -> 3
        }

        val galleryAdapter = GalleryAdapter(
            imageLoader = this@StockFragment.get<ImageLoader>(),
            isSelected = this@StockFragment::isSelected,
            onAssetClick = this@StockFragment::onStockClicked,
            onPreviewClick = this@StockFragment::previewClicked
        )

        // Full asset lists and single-asset updates each pass through their own mapper before
        // reaching the adapter.
        TransformLiveData(assets, StockFragmentAssetListMapper)
            .observe(viewLifecycleOwner, Observer { galleryAdapter.setAssets(it) })
        viewModel.isLoading.bindVisibility(this@StockFragment, binding.progressBarView)
        // When the view model reports no more items, scroll tracking is told that all data is
        // loaded.
        noMoreItems.observe(viewLifecycleOwner, Observer(::updateScrollEventTracker))
        showPaginationLoader.observe(viewLifecycleOwner, Observer { galleryAdapter.setLoading(it) })
        TransformLiveData(assetsUpdates, StockFragmentAssetUiMapper)
            .observe(viewLifecycleOwner, Observer { galleryAdapter.assetUpdated(it) })

        with(requireView().findViewById<RecyclerView>(R.id.assets_list)) {
            this.layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (galleryAdapter.isLoaderInTheBottom(position)) spanCount else 1
                }
            }

            adapter = galleryAdapter
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources,
                    spanCount,
                    R.dimen.grid_layout_spacing
                )
            )
            // Reaching the end of the grid asks the view model for the next page.
            onEndScrolled { viewModel.scrolledTillEnd() }
            showAssets.bindVisibility(this@StockFragment, this)
            addOnScrollListener(scrollEventListener)
        }

        // The gallery view model can force a full redraw of both adapters, for example to refresh
        // selection state.
        galleryVM.notifyAdapters.observe(viewLifecycleOwner, Observer { galleryAdapter.notifyDataSetChanged(); categoryAdapter.notifyDataSetChanged() })
    }

    private fun setupQueries() = with(viewModel) {
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is treated as an empty query, which hides the reset button.
                val query: String = s?.toString() ?: ""
                onQueryChanged(query)
            }
        })

        binding.searchField.onSearchAction(this@StockFragment::searchButtonClicked)

        categoryAssets.observe(viewLifecycleOwner, Observer { categoryAdapter.setCategoriesAssets(it) })

        binding.queriesList.addItemDecoration(
            GridSpacingItemDecoration(
                resources,
                2,
                R.dimen.item_categories_rv_space
            )
        )
        binding.queriesList.layoutManager = GridLayoutManager(
            requireContext(),
            2
        )
        binding.queriesList.adapter = categoryAdapter
        binding.queriesList.addOnScrollListener(scrollEventListener)

        // Calling updateScrollEventTracker with true sets isFullDataLoaded to true in both of its
        // branches, so each visibility change of the queries list marks the data as fully loaded.
        showQueries.observe(viewLifecycleOwner, Observer { isVisible ->
            updateScrollEventTracker(true)
            binding.queriesList.visible(isVisible)
        })

        // Clearing the field also runs an empty search, so the view model resets its results
        // instead of keeping the old query.
        binding.resetQuery.setOnClickListener(
                SafeClickListener {
                    binding.searchField.setText("")
                    searchButtonClicked("")
                }
        )
        showResetQuery.bindVisibility(this@StockFragment, binding.resetQuery)

        showNoResultsView.observe(
            viewLifecycleOwner,
            Observer { visible ->
                binding.stockNoResultsView.noResultContainer.makeVisibleOrGone(visible)
                // The title is formatted with the view model's current query value each time this
                // visibility changes.
                binding.stockNoResultsView.noResultsTitle.text =
                    getString(R.string.core_stock_media_no_results_title, viewModel.query.value)
            }
        )
    }

    /**
     * While category suggestions are visible, scrolling is always treated as fully loaded;
     * otherwise the flag follows the list's noMoreItems value.
     */
    private fun updateScrollEventTracker(noMoreItems: Boolean) {
        if (!binding.queriesList.isVisible()) {
            scrollEventListener.isFullDataLoaded = noMoreItems
        } else {
            scrollEventListener.isFullDataLoaded = true
        }
    }

    override fun loadData() {
        viewModel.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interaction observes this fragment's lifecycle from creation onward.
        lifecycle.addObserver(interaction)
    }

    override fun onFilterClosed() {
        arrowDown()
    }

    /**
     * Picking the label already shown does nothing; any other pick toggles the category (VIDEOS
     * switches to images, anything else to videos). This assumes the dialog offers exactly these
     * two items.
     */
    override fun onFilterSelected(filter: StockFilterDialog.StockFilterItem) = with(binding.stockCategoryType) {
        if (text == filter.title) {
            return@with
        }

        setText(filter.title)
        when (viewModel.selectedCategory.value) {
            StockAssetsRepository.Category.VIDEOS -> viewModel.imagesSelected()
            else -> viewModel.videoSelected()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return when the view model has no data, for example after an earlier failed
        // load.
        if (viewModel.hasNoData()) {
            viewModel.reloadData()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dropping focus on stop keeps the search field from keeping focus while the fragment is
        // not visible.
        binding.searchField.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupList registers a noMoreItems observer that reads the visibility of queriesList,
        // which setupQueries then controls.
        setupErrorView()
        setupList()
        setupQueries()
        setupFilter()
        initSwipeToRefreshListener(binding.swipeToRefresh)
    }

    companion object {
        /**
         * Packs the flags into arguments; the ANALYTICS_CONTAINER_TYPE value is read back through
         * flowTypeAnalytics, and vsid may be null.
         */
        fun newInstance(
            singleSelection: Boolean,
            analyticsContainerType: String,
            vsid: String? = null
        ) = StockFragment().apply {
            arguments = bundleOf(
                "SINGLE_MODE_KEY" to singleSelection,
                "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType,
                "VSID" to vsid
            )
        }
    }

    /**
     * Throws unless this fragment is hosted inside a parent fragment whose view has been created.
     */
    override fun requireParentView(): View = requireParentFragment().requireView()
}
