/*
 * Backs the templates screen by forwarding paging actions and screen state to a shared store, and
 * adding category lookup, search, suggestions, template selection and analytics on top. The store
 * owns categories, the search query, the selected index and the paging state. This class only
 * pushes changes into it and emits one-off events through its LiveData fields. `launch()` starts
 * the paging controller in `viewModelScope`. Any restart that finds no categories loads them first
 * and then dispatches `Restart`.
 */
package com.beldarex.engagement.presentation.screens.templates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.paging.data
import com.beldarex.engagement.data.paging.isContentAbsent
import com.beldarex.engagement.data.paging.TemplatesPagingController
import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.domain.model.templates.TagItem
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplateFilters
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import com.beldarex.engagement.domain.repository.CategoriesRepository
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class TemplatesViewModelImpl(
    private val store: TemplatesStore,
    private val templatesPagingController: TemplatesPagingController,
    private val categoriesRepository: CategoriesRepository,
    private val templatesRepository: TemplatesRepository,
    private val displayStrategy: BadgeDisplayStrategy,
    private val analyticsSender: TemplatesAnalyticsSender,
) : TemplatesViewModel() {

    override var scrollPosition: Int = 0

    override var scrollOffset: Int = 0

    override val onTemplateSelected = SingleLiveData<SelectedTemplate>()

    /**
     * Seeded from the store, so a newly created observer gets the index the store already holds.
     */
    override val onCategoryIndexSelected = MutableLiveData(store.selectedCategoryIndex)

    /**
     * Starts with the stored search query.
     */
    override val onSearchTextChanged: SingleLiveData<String> = SingleLiveData(store.searchQuery)

    override val suggestions = MutableLiveData<List<String>>(emptyList())

    /**
     * Holds the pending suggestion fetch, so a newer query can cancel it.
     */
    private var suggestionsLoadingJob: Job? = null

    /**
     * Removes hyphens and underscores, so "new-year", "new_year" and "newyear" all become
     * "newyear" and compare equal in `requestCategoryBy`.
     */
    private fun transform(value: String): String =
        value
            .replace("-", "")
            .replace("_", "")

    override fun clearSuggestions() {
        suggestions.value = emptyList()
    }

    /**
     * Every paging action, `Restart` and `LoadMore` included, reaches the store through this
     * method.
     */
    override fun dispatch(action: Paginator.Action) {
        store.dispatch(action)
    }

    override val badgeDisplayStrategyChanged: ActionLiveData
        get() = displayStrategy.badgeDisplayStrategyChanged

    override val categories: LiveData<List<TemplatesUi.Category>>
        get() = store.categories

    override val currentState: LiveData<Paginator.State>
        get() = store.currentState

    override val defaultSortingOption: TemplatesUi.SortingOptions?
        get() = store.defaultSortingOption

    override val effects: Flow<Paginator.Effect>
        get() = store.effects

    override val liveSearchQuery: LiveData<String?>
        get() = store.liveSearchQuery

    override var searchQuery: String?
        get() = store.searchQuery
        set(value) {
            store.searchQuery = value
        }

    override val selectedCategory: TemplatesUi.Category?
        get() = store.selectedCategory

    override var selectedCategoryIndex: Int
        get() = store.selectedCategoryIndex
        set(value) {
            store.selectedCategoryIndex = value
        }

    override val isCategoriesEmpty: Boolean
        get() = store.isCategoriesEmpty

    /**
     * The controller is tied to `viewModelScope`, so its work is cancelled with the ViewModel.
     * `prepare()` runs in its own coroutine and does not hold up this call.
     */
    override fun launch() {
        templatesPagingController.launchOn(viewModelScope)

        viewModelScope.launch {
            displayStrategy.prepare()
        }
    }

    override fun loadContentIfNeeded() {
        // Restarts if categories are missing or the paging state has no content; `restart()` then
        // picks the right path.
        if (isCategoriesEmpty || currentState.value.isContentAbsent()) restart()
    }

    override fun loadNextPage() {
        dispatch(Paginator.Action.LoadMore)
    }

    override fun loadSuggestions(query: String) {
        // A blank query is ignored and leaves the previous suggestions shown.
        if (query.isBlank()) return
        fetchSuggestions(query)
    }

    /**
     * Each call cancels the job before it, so the 200 ms delay acts as a debounce. If "c" and then
     * "ca" are typed within 200 ms, only "ca" is fetched. A failed load leaves the list unchanged.
     */
    private val fetchSuggestions: (String) -> Unit = { text ->
        suggestionsLoadingJob?.cancel()
        suggestionsLoadingJob = viewModelScope.launch {
            //search after 200ms, skip if not completed
            delay(200)
            templatesRepository.loadSuggestions(text)
                .onSuccess {
                    suggestions.value = it.map(TemplatesRepository.Suggestion::title)
                }
        }
    }

    override fun postCategoriesAndSorting(
        categories: List<TemplatesUi.Category>,
        options: List<TemplatesUi.SortingOptions>,
    ) {
        store.postCategoriesAndSorting(categories, options)
    }

    override fun requestCategoryBy(keyword: String) {
        // Categories are loaded first when empty, so the lookup below has a list to search.
        launchInViewModelScope {
            if (store.isCategoriesEmpty)
                loadCategories()

            // The index becomes null when no keyword matches (-1) or the category list is null. A
            // category with a null keyword never matches.
            val index = store.categories.value?.indexOfFirst { category ->
                category.keyword?.let(::transform) == transform(keyword)
            }.takeIf { it != -1 }

            if (index != null) {
                // A matched category clears the search query before selecting it and restarting,
                // so the results come from the category alone.
                store.searchQuery = null
                store.selectedCategoryIndex = index
                onCategoryIndexSelected.value = index
                restart()
            } else {
                // An unmatched keyword falls back to a text search.
                requestSearchBy(keyword)
            }
        }
    }

    /**
     * Clears the stored query and only emits the text to observers; no paging restart is
     * dispatched here.
     */
    override fun requestSearchBy(query: String) {
        store.searchQuery = null
        onSearchTextChanged.value = query
    }

    override fun requestTemplateBy(vitid: String) {
        // The template is looked for in the loaded pages first, and that position is reported.
        val templates = currentState.value?.data<Template>() ?: emptyList()
        val position = templates.indexOfFirst { template -> template.vitid == vitid }

        if (position != -1) {
            onTemplateSelected.value = SelectedTemplate.ByUser(
                template = templates[position],
                position = position
            )
        } else {
            // If it is not loaded, it is fetched by id and emitted as a deep-link selection. A
            // failed fetch emits nothing.
            launchInViewModelScope {
                templatesRepository.getTemplateBy(vitid)
                    .onSuccess { template ->
                        onTemplateSelected.value = SelectedTemplate.FromDeepLink(template)
                    }
            }
        }
    }

    override fun restart() {
        // With no categories yet, they are loaded before restarting. Otherwise the current ones
        // are reused.
        if (categories.value.isNullOrEmpty()) {
            loadTemplatesWithCategories()
        } else {
            dispatch(Paginator.Action.Restart)
        }
    }

    override fun search(query: String?) {
        // A query equal to the stored one is ignored, which avoids a duplicate restart. Null and
        // "" count as different.
        if (searchQuery == query) return

        searchQuery = query
        dispatch(Paginator.Action.Restart)
    }

    override fun selectCategoryBy(index: Int, categoryAnalyticType: CategoryAnalyticType) {
        selectedCategoryIndex = index
        onCategoryIndexSelected.value = index
        // The store and the LiveData are updated before `Restart`, so the reload uses the new
        // category. Analytics are sent after it.
        dispatch(Paginator.Action.Restart)

        sendAnalyticsEventIfNeeded(index, categoryAnalyticType)
    }

    override fun selectTemplateBy(vitid: String) {
        // Returns silently when nothing is loaded or the id is absent, because `getOrNull(-1)`
        // gives null.
        val currentData = currentState.value?.data<Template>() ?: return
        val position = currentData.indexOfFirst { template -> template.vitid == vitid }

        val template = currentData.getOrNull(position) ?: return

        val cleanSearchQuery = searchQuery
        // A null or blank query logs the view under the selected category's keyword. Any other
        // query logs it as a search result.
        if (cleanSearchQuery.isNullOrBlank())
            analyticsSender.sendTemplateViewedEventFromCategory(
                position, template, selectedCategory?.keyword
            )
        else
            analyticsSender.sendTemplateViewedEventFromSearch(
                position, template, cleanSearchQuery
            )

        onTemplateSelected.value = SelectedTemplate.ByUser(
            template = template,
            position = position
        )
    }

    private suspend fun loadCategories() {
        // On failure nothing is posted, so the store's categories stay empty.
        categoriesRepository.loadCategories().onSuccess { filters ->
            postCategoriesAndSorting(
                toUiCategories(filters),
                toUiSortingOptions(filters),
            )
        }
    }

    private fun loadTemplatesWithCategories() {
        launchInViewModelScope {
            loadCategories()
            // `Restart` is dispatched once the load finishes, even if it failed.
            dispatch(Paginator.Action.Restart)
        }
    }

    private fun sendAnalyticsEventIfNeeded(
        forPosition: Int,
        categoryAnalyticType: CategoryAnalyticType,
    ) {
        val categories = categories.value.orEmpty()
        // An index outside the list sends no event.
        val category = categories.getOrNull(forPosition) ?: return
        if (categoryAnalyticType == CategoryAnalyticType.CHIPS) {
            // Chip taps on index 0 are not logged. Suggestion taps are logged at any index, 0
            // included.
            if (forPosition == 0)
                return
            analyticsSender.sendCategoryClicked(category, forPosition)
        } else {
            analyticsSender.sendTemplatesSearchCategorySuggestionClicked(category, forPosition)
        }
    }

    private fun toUiCategories(filters: TemplateFilters) = filters.categories
        .map(TagItem::toUiCategory)
        .sortedWith(compareBy({ -it.order }, { it.group }))

    /**
     * Sorting options keep the order in which the repository returned them.
     */
    private fun toUiSortingOptions(filters: TemplateFilters) = filters.sort
        .map(TagItem::toUiSortingOption)
}
