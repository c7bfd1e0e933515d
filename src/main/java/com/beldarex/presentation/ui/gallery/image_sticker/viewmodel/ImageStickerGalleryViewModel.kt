/*
 * Drives a sticker gallery screen. loadAll fetches every category, caches each one by id and
 * records the next page for categories that have more. It then publishes a flat list of category
 * headers, each followed by a collapsed sticker row, plus a filter list that starts with an "all"
 * entry. Choosing a category or a filter replaces the list with one expanded row for that
 * category; loadMore then appends that category's next page to the cached entry and redraws it.
 * The categories and pages maps, the filters list and selectedFilter are shared by these paths, so
 * clicks, filters and paging have nothing to act on until loadAll has succeeded.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.gallery.ImageStickerGalleryCategory
import com.beldarex.domain.repository.gallery.ImageStickerGalleryRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel.Category
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel.Sticker
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel.Stickers
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlinx.coroutines.Job

class ImageStickerGalleryViewModel(
    private val context: Context,
    private val repository: ImageStickerGalleryRepository,
    private val analytics: ImageStickerGalleryAnalytics,
    private val vsid: String
) : BaseFragmentViewModel(), ImageStickerGalleryAnalytics by analytics {
    /**
     * Holds the latest page request, so loadMore can skip starting another while this one is still
     * active.
     */
    private var pagingJob: Job? = null

    val onFiltersReady = ActionLiveData()
    val selectedFilter = MutableLiveData<Filter>()
    val showFiltersPicker = SingleLiveData<List<Filter>>()
    val hasNextPage = MutableLiveData(true)
    val scrollToTop = ActionLiveData()

    /**
     * Cache of every loaded category by id; each later page is merged into its entry here, and
     * later views are rebuilt from it.
     */
    private val categories = mutableMapOf<String, ImageStickerGalleryCategory>()

    // Next page to request, per category id
    private val pages = mutableMapOf<String, Int>()
    /**
     * Rebuilt by showAll: the default filter comes first, then one filter per category.
     */
    private var filters = mutableListOf<Filter>()

    val items = MutableLiveData<List<ImageStickerGalleryUIModel>>()
    val itemSelected = SingleLiveData<AssetUiModel>()

    fun loadAll() {
        withLoading {
            repository.getStickers().onSuccess { result ->
                categories.clear()
                // If two categories share an id, the later one replaces the earlier one.
                categories.putAll(result.associateBy { item -> item.id })
                pages.clear()
                // Only categories with more pages get an entry, and loadMore returns early for any
                // id missing here; for example, a category at page 2 with hasNextPage stores 3.
                result.filter { it.hasNextPage }
                    .forEach { pages[it.id] = it.page + 1 }
                showAll(result)
            }
        }
    }

    private fun loadCategory(id: String, page: Int) {
        pagingJob = withLoading {
            repository.getStickersByCategory(id, page).onSuccess { pageResult ->
                val current =
                    categories[id] ?: return@withLoading
                val combined = ImageStickerGalleryCategory(
                    id = id,
                    name = current.name,
                    stickers = current.stickers + pageResult.stickers,
                    page = pageResult.page,
                    hasNextPage = pageResult.hasNextPage
                )
                // On the last page the stored number is left unchanged; loadMore stops through
                // hasNextPage instead.
                if (pageResult.hasNextPage) pages[id] = page + 1
                categories[id] = combined
                // Passing false leaves the scroll position where it is while the new page is
                // appended.
                showCategory(id, redirectOnClick = false)
            }
        }
    }

    private fun provideDefaultFilter() = Filter(
        id = -1,
        categoryId = "CATEGORY_ALL_ID",
        title = context.getString(R.string.core_all)
    )

    private fun showAll(result: Collection<ImageStickerGalleryCategory>) {
        filters = mutableListOf<Filter>(provideDefaultFilter()).apply {
            // Filter ids follow each category's position in result, so they start at 0, after the
            // default filter's -1.
            addAll(result.mapIndexed { id, category ->
                category.toFilter(id)
            })
        }
        // Showing the full list always resets the selection to the default filter, which makes
        // loadMore do nothing until a category is chosen.
        selectedFilter.value = provideDefaultFilter()
        onFiltersReady.sendAction()

        val uiResult = mutableListOf<ImageStickerGalleryUIModel>()
        result.forEach { item ->
            uiResult.add(item.toUI())
            val stickers = mutableListOf<Sticker>().apply {
                addAll(item.stickers.map { sticker ->
                    sticker.toUI()
                })
            }
            // Each category header is followed by a collapsed row holding its stickers.
            uiResult.add(Stickers(item.id, stickers, false))
        }
        items.value = uiResult
    }

    private fun showCategory(id: String, redirectOnClick: Boolean) {
        val category = categories[id] ?: return

        val stickers = category.stickers.map { item -> item.toUI() }
        // Replaces the whole list with a single expanded row, so the other categories are dropped
        // from view.
        items.value = listOf<ImageStickerGalleryUIModel>(
            Stickers(
                categoryId = id,
                stickers = stickers,
                isExpanded = true
            )
        )
        if (redirectOnClick) {
            scrollToTop.sendAction()
        }
    }

    fun loadMore() {
        // A page request is still running
        if (pagingJob?.isCompleted == false) return
        // Paging only applies to a single chosen category; in the all view it does nothing.
        val filter = selectedFilter.value ?: return
        if (filter.isDefault()) return

        val categoryId = filter.categoryId
        val category = categories[categoryId] ?: return
        // Published before the early return, so the UI also learns when the last page has been
        // reached.
        hasNextPage.value = category.hasNextPage
        if (!category.hasNextPage) return

        val page = pages[category.id] ?: return
        loadCategory(category.id, page)
    }

    override fun logSelectCategory(name: String, vsid: String) {
        analytics.logSelectCategory(name, vsid)
    }

    override fun logSelectSticker(stickerId: String, name: String, vsid: String) {
        analytics.logSelectSticker(stickerId, name, vsid)
    }

    fun onCategoryClicked(category: Category) {
        var selected: Filter? = null
        // The first filter with a matching category id wins; if none matches, the selection stays
        // unchanged but the category is still shown.
        for (filter in filters) {
            if (filter.categoryId == category.id) {
                selected = filter
                break
            }
        }
        selected?.let { selectedFilter.value = it }
        showCategory(category.id, redirectOnClick = true)
        logSelectCategory(category.title, vsid)
    }

    fun onFilterSelected(filter: Filter) {
        selectedFilter.value = filter
        if (filter.isDefault()) {
            // Rebuilds the list from the cache, including pages appended since loading, and
            // recreates the filters in the map's insertion order.
            showAll(categories.values)
            scrollToTop.sendAction()
        } else {
            showCategory(filter.categoryId, redirectOnClick = true)
        }
    }

    fun onStickerClicked(sticker: Sticker) {
        itemSelected.value = sticker.toAsset()
        logSelectSticker(sticker.id, sticker.name, vsid)
    }

    /**
     * Returns to the all view using cached data, without making a new request.
     */
    fun resetIfNeeded() {
        onFilterSelected(provideDefaultFilter())
    }

    override fun setAnalyticsFlow(type: String) {
        analytics.setAnalyticsFlow(type)
    }

    fun showFilters() {
        // Before loadAll has produced filters, the list is empty and no picker is shown.
        if (filters.isNotEmpty()) showFiltersPicker.value = filters
    }
}
