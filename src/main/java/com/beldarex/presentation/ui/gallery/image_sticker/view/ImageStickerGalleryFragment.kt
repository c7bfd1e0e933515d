/*
 * Shows a paged list of image stickers with a category filter and forwards user actions to
 * ImageStickerGalleryViewModel, which receives this fragment's vsid. On view creation the
 * RecyclerView gets its adapter and scroll hooks, then bindViewModel subscribes to the view
 * model's streams and asks the parent gallery to load data. Filter choice is a round trip: the
 * filter chip calls showFilters, the view model emits showFiltersPicker, a FiltersDialog opens,
 * and the choice comes back through onFilterSelected.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentImageStickerGalleryBinding
import com.beldarex.presentation.extensions.onEndScrolled
import com.beldarex.presentation.extensions.sendAction
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.FiltersDialog
import com.beldarex.presentation.ui.base.view.FiltersView
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.Filter
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryViewModel
import com.beldarex.presentation.ui.gallery.view.fragment.BaseGalleryFragment
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ImageStickerGalleryFragment : BaseGalleryFragment(), ImageStickerGalleryAdapter.OnClickListener,
    FiltersDialog.FiltersInteraction {

    override val layoutResId: Int = R.layout.fragment_image_sticker_gallery

    private val binding: FragmentImageStickerGalleryBinding by viewBinding(FragmentImageStickerGalleryBinding::bind)
    /**
     * The adapter receives this shared pool, and the pool is emptied in onDestroyView so recycled
     * views do not outlive the destroyed view hierarchy.
     */
    private val stickersViewPool = RecyclerView.RecycledViewPool()
    /**
     * Lazy, so one adapter per fragment instance is reused if the view is recreated.
     */
    private val adapter: ImageStickerGalleryAdapter by lazy { ImageStickerGalleryAdapter(stickersViewPool, this) }

    // The view model receives this fragment's vsid as its injection parameter
    override val viewModel: ImageStickerGalleryViewModel by viewModel { parametersOf(vsid) }

    override val analyticsLocationName: String = "sticker_modal"
    override val analyticsTabName: String = "gallery"
    override val analyticsEventName: String = "sticker_gallery_tab_selected"

    companion object {
        /**
         * vsid may be null and is stored in the arguments as null in that case.
         */
        fun newInstance(analyticsContainerType: String, vsid: String?) = ImageStickerGalleryFragment().apply {
            arguments = bundleOf(
                    "ANALYTICS_CONTAINER_TYPE" to analyticsContainerType,
                    "VSID" to vsid,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
        // Reaching the end of the list asks the view model for the next page.
        binding.recyclerView.onEndScrolled(viewModel::loadMore)
        binding.recyclerView.addOnScrollListener(scrollEventListener)
        bindViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, not onViewCreated, so the analytics flow is set once per fragment
        // instance rather than once per view.
        viewModel.setAnalyticsFlow(analyticsContainerType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stickersViewPool.clear()
    }

    private fun bindViewModel() {
        with(viewModel) {
            isLoading.bindVisibility(this@ImageStickerGalleryFragment, binding.loadingView)
            onFiltersReady bind {
                binding.filtersView.visible()
            }
            // Only the selected filter is shown as a single chip, not the full list.
            selectedFilter bind {
                binding.filtersView.setItems(listOf(it.toFilterItem()))
            }
            showFiltersPicker bind {
                showFiltersPicker(it)
            }
            items bind adapter::submitList
            itemSelected bind ::itemClicked
            // post defers the scroll to a later message on the view's queue instead of scrolling
            // inside the current callback.
            scrollToTop bind { binding.recyclerView.post { binding.recyclerView.scrollToPosition(0) } }
            // The flag is inverted: hasNext = false sets isFullDataLoaded = true.
            hasNextPage bind { hasNext -> scrollEventListener.isFullDataLoaded = !hasNext }
        }
        galleryVM.resetTabState bind { viewModel.resetIfNeeded() }
        // This action is sent only after every binding above is registered.
        galleryVM.loadDataAction.sendAction()
    }

    override fun loadData() {
        viewModel.loadAll()
    }

    override fun onCategoryClicked(category: ImageStickerGalleryUIModel.Category) {
        viewModel.onCategoryClicked(category)
    }

    fun showFiltersPicker(filters: List<Filter>) {
        val selectedFilterId = viewModel.selectedFilter.value?.categoryId
        // An item is marked checked only when its categoryId equals the current selection's
        // categoryId.
        val pickerFilters = filters.map { FiltersDialog.FilterItem(it.title, it.categoryId == selectedFilterId, it) }
        // The -1 tag comes back as dialogTag in onFilterSelected, which does not read it.
        FiltersDialog.show(this, -1, getString(R.string.core_categories), pickerFilters, false, false)
    }

    private fun Filter.toFilterItem() = FiltersView.Item(
            tag = id,
            title = title,
            isDefault = false,
            onClick = { viewModel.showFilters() }
    )

    override fun onStickerClicked(sticker: ImageStickerGalleryUIModel.Sticker) = viewModel.onStickerClicked(sticker)
    override fun onFilterSelected(dialogTag: Int, filterItemModel: FiltersDialog.FilterItem?) {
        // A null item, or one whose value is not a Filter, returns without notifying the view
        // model.
        viewModel.onFilterSelected(filterItemModel?.value as? Filter ?: return)
    }
}
