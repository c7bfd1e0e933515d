/*
 * Shows recently uploaded media in a grid, with filter chips for source, type and format.
 * onViewCreated wires the error view, grid, filters, swipe-to-refresh and loading indicator, then
 * observes RecentUploadsViewModel LiveData to switch between the grid and an empty-state holder. A
 * chip tap opens FiltersDialog with the view model's options, and the choice returns through
 * onFilterSelected, which routes it by integer tag to the matching view model handler. Loading
 * starts in onResume when the view model has no data, from the retry button, or through loadData;
 * deletions emitted by galleryVM are forwarded to this view model.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.repository.gallery.RecentMediaType
import com.beldarex.domain.repository.gallery.RecentOrientationType
import com.beldarex.domain.repository.gallery.RecentServiceType
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ErrorViewBinding
import com.beldarex.presentation.databinding.FragmentRecentBinding
import com.beldarex.presentation.databinding.NoMediaHolderBinding
import com.beldarex.presentation.extensions.onEndScrolled
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.isTablet
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.FiltersDialog
import com.beldarex.presentation.ui.base.view.FiltersView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.view.decoration.GridSpacingItemDecoration
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.Filter
import com.beldarex.presentation.ui.gallery.viewmodel.RecentUploadsViewModel
import com.beldarex.presentation.util.viewBinding
import java.io.Serializable
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RecentFragment : BaseGalleryFragment(), FiltersDialog.FiltersInteraction {
    override val layoutResId: Int = R.layout.fragment_recent
    private val binding by viewBinding(FragmentRecentBinding::bind)
    private val assetsList: RecyclerView get() = binding.assetsList
    private val errorView: ErrorViewBinding get() = binding.errorView
    private val filters: FiltersView get() = binding.filters
    private val noMediaHolder: NoMediaHolderBinding get() = binding.noMediaHolder
    /**
     * Lazy, so the span lookup and the RecyclerView both use this one instance; selection and
     * click callbacks are method references, so selection state is read fresh on each bind.
     */
    private val assetsAdapter by lazy {
        GalleryAdapter(
            imageLoader = get(),
            isSelected = ::isSelected,
            onAssetClick = ::itemClicked,
            onPreviewClick = ::previewClicked
        )
    }
    override val viewModel: RecentUploadsViewModel by viewModel()
    override fun isPreviewDeleteEnabled() = true

    override val analyticsTabName = "uploads"
    override val analyticsEventName = "media_uploads_tab_selected"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupErrorView()
        setupAssets()
        setupFilters()
        // Pull-to-refresh is set up by the base class using this fragment's layout.
        initSwipeToRefreshListener(binding.swipeToRefresh)
        viewModel.isLoading.bindVisibility(this, binding.loadingView)
        // Each delete event from galleryVM is handed to this tab's view model.
        galleryVM.assetDelete.observe(viewLifecycleOwner) {
            viewModel.delete(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads only when nothing is loaded yet, so returning to this tab keeps the existing list
        // and scroll position.
        if (viewModel.hasNoData) {
            viewModel.load(vsid)
        }
    }

    private fun setAssetsToAdapter(assets: List<AssetUiModel>) = assetsAdapter.setAssets(assets)

    private fun setupAssets() {
        // The same count feeds the span lookup and the spacing decoration, so both agree on the
        // grid width.
        val columnCount = if (requireContext().isTablet()) 5 else 3
        val layoutManager = GridLayoutManager(requireContext(), columnCount)
        // The bottom loader item spans the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 3 columns on a phone, the loader position spans 3 and fills its own row, while
            // every asset spans 1, or one third of a row.
            override fun getSpanSize(position: Int) = if (assetsAdapter.isLoaderInTheBottom(position)) columnCount else 1
        }
        assetsList.apply {
            this.layoutManager = layoutManager
            adapter = assetsAdapter
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources,
                    columnCount,
                    R.dimen.grid_layout_spacing
                )
            )
            addOnScrollListener(scrollEventListener)
            // viewModel::scrolledTillEnd is registered as the end-of-scroll callback through
            // onEndScrolled.
            onEndScrolled(viewModel::scrolledTillEnd)
        }.run {
            viewModel.assets.observe(viewLifecycleOwner) {
                // An empty list swaps in the no-media holder without updating the adapter, so the
                // adapter keeps its previous items while hidden.
                if (it.isEmpty()) {
                    showEmptyHolder()
                } else {
                    // The grid is made visible before the new list is set, so the first non-empty
                    // result after the empty state is shown.
                    showAssets()
                    setAssetsToAdapter(it)
                }
            }

            // The emitted value is ignored; any emission scrolls back to the first item.
            viewModel.scrollToTop.observe(viewLifecycleOwner) {
                assetsList.smoothScrollToPosition(0)
            }

            // A full rebind, so every cell re-queries isSelected after selection changes made
            // outside this tab.
            galleryVM.notifyAdapters.observe(viewLifecycleOwner) {
                assetsAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupErrorView() {
        errorView.generalErrorRetryButton.setOnClickListener(SafeClickListener {
            viewModel.load(vsid)
        })
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // -1 means no error; any other value is treated as a string resource id for the
            // message.
            if (it != -1) {
                errorView.errorText.setText(it)
                errorView.errorContainerView.visible()
            } else {
                errorView.errorContainerView.gone()
            }
        }
    }

    private fun setupFilters() {
        viewModel.showSourceFilterForRecent.observe(viewLifecycleOwner) {
            // When this flag is true only the type and format chips are shown; when false the
            // source chip is added in front.
            val filtersList = if (it) {
                listOf(
                    filterItemType,
                    filterItemFormat
                )
            } else {
                listOf(
                    filterItemSource,
                    filterItemType,
                    filterItemFormat
                )
            }
            filters.setItems(filtersList)
        }
        // The observer above is registered before availability is requested, so the result reaches
        // it.
        viewModel.checkSourceFilterAvailability()

        filters.onClearAllClicked {
            viewModel.resetAllFilters()
        }
        viewModel.clearAllEnabled.observe(viewLifecycleOwner) {
            filters.setClearAllEnabled(it)
        }
        viewModel.filterFormat.observe(viewLifecycleOwner) {
            // Each filter LiveData updates its chip by tag, setting its title and whether it is
            // shown as the default.
            filters.updateItem(
                FILTER_TAG_FORMAT,
                title = getString(it.title),
                isDefault = it.isDefault
            )
        }
        viewModel.filterType.observe(viewLifecycleOwner) {
            filters.updateItem(
                FILTER_TAG_TYPE,
                title = getString(it.title),
                isDefault = it.isDefault
            )
        }
        viewModel.filterSource.observe(viewLifecycleOwner) {
            filters.updateItem(
                FILTER_TAG_SOURCE,
                title = getString(it.title),
                isDefault = it.isDefault
            )
        }
    }

    private fun showAssets() {
        // Skips the visibility toggle when the grid is already showing, since this runs on every
        // non-empty emission.
        if (assetsList.visibility != View.VISIBLE) {
            noMediaHolder.noDataHolder.makeGone()
            assetsList.makeVisible()
        }
    }

    private fun showEmptyHolder() {
        noMediaHolder.noDataHolder.makeVisible()
        assetsList.makeGone()
    }

    /**
     * A getter, so each access builds a new Item with freshly resolved strings.
     */
    private val filterItemSource: FiltersView.Item
        get() = FiltersView.Item(
            tag = FILTER_TAG_SOURCE,
            title = getString(R.string.core_recent_media_filter_source_uploaded_media),
            onClick = {
                showFilters(
                    tag = FILTER_TAG_SOURCE,
                    title = getString(R.string.core_recent_media_filter_source),
                    filter = viewModel.filterSource,
                    filters = viewModel.filtersSource
                )
            }
        )
    private val filterItemType: FiltersView.Item
        get() = FiltersView.Item(
            tag = FILTER_TAG_TYPE,
            title = getString(R.string.core_recent_media_filter_type),
            onClick = {
                if (!viewModel.isVimeoVideosSelected()) {
                    showFilters(
                        tag = FILTER_TAG_TYPE,
                        title = getString(R.string.core_recent_media_filter_type),
                        filter = viewModel.filterType,
                        filters = viewModel.filtersType
                    )
                }
            }
        )

    private val filterItemFormat: FiltersView.Item
        get() = FiltersView.Item(
            tag = FILTER_TAG_FORMAT,
            title = getString(R.string.core_recent_media_filter_format),
            onClick = {
                if (!viewModel.isVimeoVideosSelected()) {
                    showFilters(
                        tag = FILTER_TAG_FORMAT,
                        title = getString(R.string.core_recent_media_filter_format),
                        filter = viewModel.filterFormat,
                        filters = viewModel.filtersFormat
                    )
                }
            }
        )

    private fun <T : Serializable> showFilters(
        tag: Int,
        title: String,
        filter: LiveData<Filter<T>>,
        filters: LiveData<List<Filter<T>>>
    ) {
        // The current value is compared with each option to mark the checked one. Options flagged
        // as default are left out of the list. If the options list is null, no dialog opens. The
        // last argument is true for type and format and false for source.
        val filterValue = filter.value?.filter
        filters.value?.filter { !it.isDefault }
            ?.map { FiltersDialog.FilterItem(getString(it.title), it.filter == filterValue, it.filter) }
            ?.let { items ->
                FiltersDialog.show(this, tag, title, ArrayList(items), tag != FILTER_TAG_SOURCE)
            }
    }

    override fun onFilterSelected(tag: Int, filter: FiltersDialog.FilterItem?) {
        // A null dialog item passes null on to the handler. A value of the wrong type also becomes
        // null through as?. An unknown tag is ignored.
        val filterUntyped = filter?.value
        when (tag) {
            FILTER_TAG_SOURCE -> viewModel.onFilterSourceSelected(filterUntyped as? RecentServiceType)
            FILTER_TAG_TYPE -> viewModel.onFilterTypeSelected(filterUntyped as? RecentMediaType)
            FILTER_TAG_FORMAT -> viewModel.onFilterFormatSelected(filterUntyped as? RecentOrientationType)
        }
    }

    companion object {
        /**
         * These tags identify both the chip and the dialog result, so they must stay distinct.
         */
        private const val FILTER_TAG_SOURCE = 0
        private const val FILTER_TAG_TYPE = 1
        private const val FILTER_TAG_FORMAT = 2

        fun newInstance(
            singleSelection: Boolean,
            vsid: String?,
            analyticsContainerType: String
        ) =
            RecentFragment().apply {
                // Arguments are stored under literal string keys; vsid may be null.
                arguments = bundleOf(
                    "SINGLE_MODE_KEY" to singleSelection,
                    "VSID" to vsid,
                    "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType
                )
            }
    }

    /**
     * Reloads unconditionally, unlike onResume, which loads only when there is no data.
     */
    override fun loadData() {
        viewModel.load(vsid)
    }
}
