/*
 * Backs a stock asset picker: an empty query shows the categories for the selected category, and a
 * non-empty query shows paged search results that grow as the user scrolls. Query, selected
 * category and a reload action are merged into one stream, and each emission from it picks which
 * of the two loads to run. Nothing loads until loadData or reloadData starts observing that
 * stream, and onCleared removes the observer again. pageToLoad, errorMessage and noMoreItems are
 * shared between load, processError and scrolledTillEnd to decide which page comes next.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.domain.repository.gallery.StockAssetsRepository
import com.beldarex.presentation.ui.base.observeForever
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import logging.AppLogger
import kotlinx.coroutines.Job
import androidx.lifecycle.MediatorLiveData

class StockViewModel(
    private val repo: StockAssetsRepository,
    private val network: NetworkConnectivityStatus,
    private val analyticsTracker: AnalyticsTracker,
    private val flowTypeAnalytics: String
) : BaseFragmentViewModel() {

    private val stockAnalytics: StockAnalyticsImpl =
        StockAnalyticsImpl(analyticsTracker, flowTypeAnalytics)
    val selectedCategory = MutableLiveData<StockAssetsRepository.Category>(StockAssetsRepository.Category.VIDEOS)
    val query: MutableLiveData<String> = MutableLiveData("")
    val assets: MutableLiveData<List<Asset>> = MutableLiveData(emptyList())
    val categoryAssets: MutableLiveData<List<StockCategoryAsset>> = MutableLiveData(emptyList())
    val showPaginationLoader: MutableLiveData<Boolean> = MutableLiveData(false)
    val assetsUpdates = MutableLiveData<Asset>()
    /**
     * True while the query is empty, which is when categories are shown instead of search results;
     * showAssets is its inverse.
     */
    val showQueries: LiveData<Boolean> = TransformLiveData(query) {
        it.isEmpty()
    }
    val showAssets: LiveData<Boolean> = TransformLiveData(showQueries) {
        !it
    }
    val showResetQuery: LiveData<Boolean> = TransformLiveData(query) {
        it.isNotEmpty()
    }
    val showNoResultsView: MutableLiveData<Boolean> = MutableLiveData(false)
    val noMoreItems = MutableLiveData(false)
    /**
     * Next search page to request; it is reset to 1 for every new query or category and moved by
     * scrolledTillEnd and processError.
     */
    private var pageToLoad = 1
    private val reloadData = ActionLiveData()

    /**
     * Kept as fields so onCleared can remove the observer that loadData registered.
     */
    private var querySelectedCategoryData: LiveData<Unit>? = null
    private var querySelectedCategoryObserver: Observer<Unit>? = null
    private var loadingJob: Job? = null

    private fun load(page: Int, query: String, category: StockAssetsRepository.Category) {
        showNoResultsView.value = false
        AppLogger.loggerHolder.debug("loading [$query] at page $page")
        if (query.isEmpty()) {
            assets.value = listOf()
            hideProgress()
            showPaginationLoader.value = false
            return
        }
        // The first page uses the full-screen progress and later pages use the pagination loader,
        // and both are cleared when the request finishes.
        if (page == 1) showProgress() else showPaginationLoader.value = true
        // Cancelling the previous request keeps a slower, older search from writing its results
        // after a newer one.
        loadingJob?.cancel()
        loadingJob = launch {
            // -1 stands for no error; scrolledTillEnd reads it to decide whether to advance to the
            // next page.
            errorMessage.value = -1
            val result = repo.getItems(page, query, category)
            hideProgress()
            showPaginationLoader.value = false
            if (result.isSuccess) {
                val items = result.getOrThrow()
                val addedCloudAssets =
                    assets.value?.filterIsInstance<Asset.CloudAsset>()
                        ?: emptyList()
                // A page that only repeats the cloud assets already shown is not appended
                if (addedCloudAssets.isNotEmpty() && items.containsAll(
                        addedCloudAssets
                    )
                ) {
                    return@launch
                }
                // Results are appended to what is already shown; after resetAssets the list is
                // empty, so page 1 replaces the old results.
                val updatedAssets = assets.value?.toMutableList() ?: return@launch
                updatedAssets.addAll(items)
                assets.value = updatedAssets
                if (page == 1) {
                    // The search is logged once per query, on its first page, with the number of
                    // assets now shown.
                    logStockSearchAnalytics(query, selectedCategory.value, categoryAssets.value, updatedAssets.size)
                }
            }
            if (result.isFailure) {
                processError(result.errorOrThrow(), query)
            }
        }
    }

    private fun loadCategories(category: StockAssetsRepository.Category) {
        showNoResultsView.value = false
        withLoading {
            errorMessage.value = -1
            val result = repo.loadCategories(category)
            if (result.isSuccess) {
                val categories = result.getOrThrow()
                AppLogger.loggerHolder.debug("loadCategories onSuccess: categories = [$categories]")
                categoryAssets.value = categories
            }
            if (result.isFailure) {
                val error = result.errorOrThrow()
                AppLogger.loggerHolder.debug("loadRecommendedMusic onError")
                // Errors other than network and server errors leave errorMessage at -1.
                if (error == StockAssetsRepository.Error.NetworkError) {
                    errorMessage.value = networkErrorMessageId
                } else if (error == StockAssetsRepository.Error.ServerError) {
                    errorMessage.value = serverErrorMessageId
                }
            }
        }
    }

    private fun processError(error: StockAssetsRepository.Error, query: String) {
        AppLogger.loggerHolder.error("error: $error")
        when (error) {
            StockAssetsRepository.Error.NetworkError -> errorMessage.value = networkErrorMessageId
            StockAssetsRepository.Error.ServerError -> errorMessage.value = serverErrorMessageId
            StockAssetsRepository.Error.NoMoreItems -> {
                noMoreItems.value = true
                // Undoes the increment made by scrolledTillEnd, so that, for example, a pageToLoad
                // raised from 2 to 3 that returned NoMoreItems goes back to 2.
                if (pageToLoad != 1) pageToLoad--
            }
            StockAssetsRepository.Error.NoResults -> {
                showNoResultsView.value = true
                // An empty search is still logged, with a count of 0.
                logStockSearchAnalytics(query, selectedCategory.value, categoryAssets.value, 0)
            }
            else -> Unit
        }
    }

    private fun resetAssets() {
        assets.value = emptyList()
        pageToLoad = 1
        noMoreItems.value = false
    }

    private fun resetCategories() {
        categoryAssets.value = emptyList()
    }

    /**
     * True only when neither search results nor categories are held, with null counted as empty.
     */
    fun hasNoData() = assets.value.isNullOrEmpty() && categoryAssets.value.isNullOrEmpty()

    fun imagesSelected() { selectedCategory.value = StockAssetsRepository.Category.IMAGES }

    /**
     * The lambda runs on every change of query, category or reload action once all three have
     * values, so a query or category change always restarts from page 1 or reloads categories.
     */
    fun loadData() {
        querySelectedCategoryData = TransformLiveData(merge(query, selectedCategory, reloadData)) { (query, category) ->
            if (query.isEmpty()) {
                resetCategories()
                loadCategories(category)
            } else {
                resetAssets()
                load(pageToLoad, query, category)
            }
        }
        // Calling this again replaces the stored data and observer, and onCleared then removes
        // only the latest observer.
        querySelectedCategoryObserver = querySelectedCategoryData?.observeForever()
    }

    fun logCategoryClickAnalytics(category: String, position : Int) {
        stockAnalytics.logCategoryClickAnalytics(category,position)
    }

    fun logStockSearchAnalytics(query: String, category : StockAssetsRepository.Category?,
                                categoryAssets : List<StockCategoryAsset>?, itemsCount: Int) {
       stockAnalytics.logStockSearchAnalytics(query, category, categoryAssets, itemsCount)
    }

    override fun onCleared() {
        super.onCleared()
        querySelectedCategoryObserver?.let { querySelectedCategoryData?.removeObserver(it) }
    }

    fun reloadData() {
        // The merged stream is created on first use, and the action re-emits the current query and
        // category so the current view loads again.
        if (querySelectedCategoryObserver == null) {
            loadData()
        }
        reloadData.sendAction()
    }

    fun scrolledTillEnd() {
        AppLogger.loggerHolder.debug("scrolledTillEnd")
        // Skips paging while a load is running, after the last page or an empty search, and when
        // the network is down.
        if (noMoreItems.value == true ||
            isLoading.value == true ||
            showPaginationLoader.value == true ||
            showNoResultsView.value == true ||
            network.isNotAvailable()
        ) return
        val q = query.value ?: return
        val category = selectedCategory.value ?: return
        // Incremented before loading; processError undoes this on NoMoreItems. After a network or
        // server error pageToLoad is still the page that failed, so that page is asked for again.
        if (errorMessage.value == -1) pageToLoad++
        showNoResultsView.value = false
        load(pageToLoad, q, category)
    }

    fun searchClicked(query: String) {
        this.query.value = query
    }

    fun videoSelected() { selectedCategory.value = StockAssetsRepository.Category.VIDEOS }
}

/**
 * Combines three LiveData into one that emits a Triple of their latest values whenever any source
 * changes, but only while all three hold non-null values.
 */
internal fun <T, R, U> merge(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
): LiveData<Triple<T, R, U>> =
    MediatorLiveData<Triple<T, R, U>>().apply {
        addSource(liveData1) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
        addSource(liveData2) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
        addSource(liveData3) { updateCurrentValue(liveData1, liveData2, liveData3, this) }
    }

private fun <T, R, U> currentValue(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
): Triple<T, R, U>? {
    // If any source has no value yet, nothing is emitted and the mediator keeps its previous
    // Triple.
    val value1 = liveData1.value ?: return null
    val value2 = liveData2.value ?: return null
    val value3 = liveData3.value ?: return null

    return Triple(value1, value2, value3)
}

private fun <T, R, U> updateCurrentValue(
    liveData1: LiveData<T>,
    liveData2: LiveData<R>,
    liveData3: LiveData<U>,
    mediatorLiveData: MediatorLiveData<Triple<T, R, U>>,
) {
    // Each source change rebuilds the Triple from the current values of all three sources, not
    // from the changed one alone.
    currentValue(liveData1, liveData2, liveData3)?.let { trip -> mediatorLiveData.value = trip }
}
