/*
 * Drives the recent-uploads gallery screen. It holds three filter groups (source, media type,
 * orientation), pages through the repository's results and publishes the accumulated asset list
 * through LiveData. Each filter change or reset puts the page back to 1 and starts a fresh load,
 * which replaces the list and signals a scroll to top; later pages come from scrolledTillEnd and
 * are appended. Picking the Vimeo source switches loading to getVimeoVideos and forces type and
 * format back to their defaults. Each load cancels the stored loadingJob before it starts, and a
 * NoMoreItems error stops further pagination.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.repository.gallery.RecentMediaType
import com.beldarex.domain.repository.gallery.RecentOrientationType
import com.beldarex.domain.repository.gallery.RecentServiceType
import com.beldarex.domain.repository.gallery.RecentUploadsRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.util.GalleryDataProvider
import logging.AppLogger
import kotlinx.coroutines.Job

class RecentUploadsViewModel(
    private val recentUploadsRepository: RecentUploadsRepository,
    private val galleryDataProvider: GalleryDataProvider
) : BaseFragmentViewModel() {
    val assets: MutableLiveData<List<AssetUiModel>> = MutableLiveData()
    val showPaginationLoader: MutableLiveData<Boolean> = MutableLiveData(false)
    val showSourceFilterForRecent: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Next page to request, starting at 1; filter changes and resets set it to 1, scrolledTillEnd
     * advances it, and a NoMoreItems error steps it back.
     */
    private var pageToLoad = 1
    /**
     * Set by a NoMoreItems error and cleared by every page-1 load; while it is true,
     * scrolledTillEnd requests nothing.
     */
    private var noMoreItems = false
    /**
     * Only the latest load's job is kept, so a new load can cancel the previous one and a stale
     * response cannot append to the new list.
     */
    private var loadingJob: Job? = null

    val scrollToTop = ActionLiveData()

    val clearAllEnabled = MutableLiveData(false)

    val filtersFormat = MutableLiveData<List<Filter<RecentOrientationType>>>()
    val filtersType = MutableLiveData<List<Filter<RecentMediaType>>>()
    val filtersSource = MutableLiveData<List<Filter<RecentServiceType>>>()

    val filterFormat = MutableLiveData<Filter<RecentOrientationType>>()
    val filterType = MutableLiveData<Filter<RecentMediaType>>()
    val filterSource = MutableLiveData<Filter<RecentServiceType>>()

    /**
     * Fallbacks for when a selected filter is null, and the baseline that updateClearAllEnabled
     * compares against; they are assigned in initFilters.
     */
    private lateinit var filterFormatDefault: Filter<RecentOrientationType>
    private lateinit var filterTypeDefault: Filter<RecentMediaType>
    private lateinit var filterSourceDefault: Filter<RecentServiceType>

    private var vsid: String? = null

    /**
     * This block sits after the field declarations, so the LiveData fields already exist when
     * initFilters writes them; through resetAllFilters it also starts the first page-1 load.
     */
    init {
        initFilters()
    }

    // Read from the current list on each access
    val hasNoData: Boolean get() = assets.value?.isEmpty() ?: true

    private fun initFilters() {
        filtersSource.value = listOf(
            Filter(R.string.core_recent_media_filter_source_uploaded_media, RecentServiceType.ALL),
            Filter(R.string.core_recent_media_filter_source_vimeo_videos, RecentServiceType.VIMEO_VIDEOS)
        )

        filtersType.value = listOf(
            Filter(R.string.core_recent_media_filter_type, RecentMediaType.ALL, isDefault = true),
            Filter(R.string.core_recent_media_filter_type_photos, RecentMediaType.IMAGES),
            Filter(R.string.core_recent_media_filter_type_videos, RecentMediaType.VIDEOS)
        )

        filtersFormat.value = listOf(
            Filter(R.string.core_recent_media_filter_format, RecentOrientationType.ALL, isDefault = true),
            Filter(R.string.core_recent_media_filter_format_portrait, RecentOrientationType.PORTRAIT),
            Filter(R.string.core_recent_media_filter_format_landscape, RecentOrientationType.LANDSCAPE),
            Filter(R.string.core_recent_media_filter_format_square, RecentOrientationType.SQUARE)
        )

        filterFormatDefault = filtersFormat.value!!.first { it.isDefault }
        filterTypeDefault = filtersType.value!!.first { it.isDefault }
        // No source entry is flagged isDefault, so the default source is picked by its ALL value
        // instead.
        filterSourceDefault = filtersSource.value!!.first { it.filter == RecentServiceType.ALL }

        resetAllFilters()
    }

    /**
     * Without an argument it loads the current pageToLoad, which is how load() re-requests the
     * page it is on.
     */
    private fun loadUploadedMedia(page: Int = pageToLoad) {
        AppLogger.d("loadUploadedMedia: loading page $page")
        // A first page shows the full progress and re-enables pagination; later pages only show
        // the footer loader.
        if (page == 1) {
            showProgress()
            resetNoMoreItems()
        } else {
            showPaginationLoader.value = true
        }

        loadingJob?.cancel(null)
        loadingJob = launch {
            // -1 marks "no error"; scrolledTillEnd reads it to decide whether to advance the page.
            errorMessage.value = -1

            // Requests 30 items per page; a null selection falls back to the defaults and a null
            // vsid is sent as an empty string.
            val result = recentUploadsRepository.browse(
                page, 30,
                filterType.value?.filter ?: filterTypeDefault.filter,
                filterSource.value?.filter ?: filterSourceDefault.filter,
                filterFormat.value?.filter ?: filterFormatDefault.filter,
                vsid.orEmpty()
            )

            hideProgress()
            showPaginationLoader.value = false

            if (result.isSuccess) {
                val newAssets = result.getOrThrow()
                val newItems: List<AssetUiModel> = newAssets.map { it.toUi() }

                // A copy is built so that a new list object is posted to assets instead of the
                // current value being changed in place.
                val previousItems = assets.value?.toMutableList() ?: mutableListOf()

                // For example, with 30 items shown, a page-1 result of 12 leaves 12 items, while a
                // page-2 result of 12 leaves 42.
                if (page == 1) {
                    previousItems.clear()
                }

                previousItems.addAll(newItems)
                assets.value = previousItems

                if (page == 1) {
                    scrollToTop.sendAction()
                }
            }

            if (result.isFailure) {
                onLoadError(result.errorOrThrow())
            }
        }
    }

    private fun loadVimeoVideos(page: Int = pageToLoad) {
        AppLogger.d("loadVimeoVideos: loading page $page")
        if (page == 1) {
            showProgress()
            resetNoMoreItems()
        } else {
            showPaginationLoader.value = true
        }

        loadingJob?.cancel(null)
        loadingJob = launch {
            errorMessage.value = -1

            // The Vimeo request takes only a page and a size of 20; the type, format and vsid
            // filters are not sent.
            val result = recentUploadsRepository.getVimeoVideos(page, 20)

            hideProgress()
            showPaginationLoader.value = false

            if (result.isSuccess) {
                val newAssets = result.getOrThrow()
                val newItems = newAssets.map { it.toUi() }

                val previousItems = assets.value?.toMutableList() ?: mutableListOf()

                if (page == 1) {
                    previousItems.clear()
                }

                previousItems.addAll(newItems)
                assets.value = previousItems

                if (page == 1) {
                    scrollToTop.sendAction()
                }
            }

            if (result.isFailure) {
                onLoadError(result.errorOrThrow())
            }
        }
    }

    private fun onLoadError(error: RecentUploadsRepository.Error) {
        AppLogger.e("error: $error")
        when (error) {
            RecentUploadsRepository.Error.ServerError -> errorMessage.value = serverErrorMessageId
            RecentUploadsRepository.Error.NetworkError -> errorMessage.value = networkErrorMessageId
            RecentUploadsRepository.Error.NoMoreItems -> {
                noMoreItems = true
                // For example, if page 3 returns NoMoreItems, pageToLoad goes back to 2, so the
                // next page-1 load or retry starts from a page that exists.
                if (pageToLoad != 1) pageToLoad--
            }
            // An empty result publishes an empty list, so hasNoData becomes true.
            RecentUploadsRepository.Error.NoResults -> assets.value = emptyList()
        }
    }

    private fun resetNoMoreItems() {
        noMoreItems = false
    }

    private fun updateClearAllEnabled() {
        // Clear-all is offered only while at least one selection differs from its default.
        clearAllEnabled.value =
            filterFormat.value != filterFormatDefault
                    || filterType.value != filterTypeDefault
                    || filterSource.value != filterSourceDefault
    }

    fun onFilterTypeSelected(filter: RecentMediaType?) {
        // A null or unlisted value selects the default filter.
        filterType.value = filtersType.value?.find { it.filter == filter } ?: filterTypeDefault
        updateClearAllEnabled()
        pageToLoad = 1
        loadUploadedMedia(1)
    }

    fun onFilterFormatSelected(filter: RecentOrientationType?) {
        filterFormat.value = filtersFormat.value?.find { it.filter == filter } ?: filterFormatDefault
        updateClearAllEnabled()
        pageToLoad = 1
        loadUploadedMedia(1)
    }

    fun onFilterSourceSelected(filter: RecentServiceType?) {
        filterSource.value = filtersSource.value?.find { it.filter == filter } ?: filterSourceDefault
        updateClearAllEnabled()
        pageToLoad = 1
        // Vimeo results ignore type and format, so those are reset and clear-all is turned off
        // after updateClearAllEnabled has run.
        if (filter == RecentServiceType.VIMEO_VIDEOS) {
            clearAllEnabled.value = false
            filterFormat.value = filterFormatDefault
            filterType.value = filterTypeDefault
            loadVimeoVideos(1)
        } else {
            loadUploadedMedia(1)
        }
    }

    fun resetAllFilters() {
        clearAllEnabled.value = false
        filterFormat.value = filterFormatDefault
        filterType.value = filterTypeDefault
        filterSource.value = filterSourceDefault
        pageToLoad = 1
        loadUploadedMedia(1)
    }

    fun scrolledTillEnd() {
        AppLogger.d("scrolledTillEnd")
        // No new page is requested while either loader is showing, so one page request runs at a
        // time and scrolling cannot skip a page.
        if (!noMoreItems && isLoading.value != true && showPaginationLoader.value != true) {
            // After a network or server error pageToLoad is still the page that failed (the retry
            // button loads it again), so the scroll asks for that page rather than the next one.
            if (errorMessage.value == -1) pageToLoad++
            if (filterSource.value?.filter == RecentServiceType.VIMEO_VIDEOS) {
                loadVimeoVideos(pageToLoad)
            } else {
                loadUploadedMedia(pageToLoad)
            }
        }
    }

    fun checkSourceFilterAvailability() {
        launch {
            showSourceFilterForRecent.value = galleryDataProvider.showSourceFilterForRecent()
        }
    }

    fun isVimeoVideosSelected(): Boolean {
        return filterSource.value?.filter == RecentServiceType.VIMEO_VIDEOS
    }

    /**
     * Stores vsid for later uploaded-media requests and reloads the current page from whichever
     * source is selected.
     */
    fun load(vsid: String?) {
        this.vsid = vsid
        if (filterSource.value?.filter == RecentServiceType.VIMEO_VIDEOS) {
            loadVimeoVideos()
        } else {
            loadUploadedMedia()
        }
    }

    fun delete(asset: AssetUiModel) {
        withLoading {
            val result = recentUploadsRepository.deleteItem(asset.id)

            // The asset is removed only when the call succeeds and returns true; a successful
            // false leaves the list unchanged and shows no toast.
            if (result.isSuccess && result.getOrThrow()) {
                val updatedList = assets.value?.toMutableList()
                if (updatedList != null) {
                    updatedList.remove(asset)
                    assets.value = updatedList
                }
            }

            if (result.isFailure) {
                toastRes.value = R.string.core_recent_upload_delete_fail
            }
        }
    }
}
