/*
 * Keeps templates screen state in memory, with paging handled by a Paginator store that runs in
 * GlobalScope and starts from Initial. The search query is stored in liveSearchQuery, and the
 * selected category is looked up by index in the categories LiveData. clearStore resets the query
 * and the index, then restarts paging.
 */
package com.beldarex.engagement.data.store

import androidx.lifecycle.MutableLiveData
import com.beldarex.engagement.data.paging.NumericPageBuilder
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import kotlinx.coroutines.GlobalScope

internal open class TemplatesStoreImpl : TemplatesStore,
    Paginator.Store<Template> by Paginator.storeOf(
        GlobalScope,
        Paginator.State.Initial,
        NumericPageBuilder()
    ) {

    /**
     * Backs searchQuery, so setting it goes through LiveData.setValue and must run on the main
     * thread.
     */
    override val liveSearchQuery: MutableLiveData<String?> = MutableLiveData(null)
    override val categories: MutableLiveData<List<TemplatesUi.Category>> = MutableLiveData()

    /**
     * Not bounds-checked: index 3 with two categories makes selectedCategory return null.
     */
    override var selectedCategoryIndex: Int = 0

    open val sortingOptions: MutableList<TemplatesUi.SortingOptions> = mutableListOf()

    open fun clearStore() {
        searchQuery = null
        selectedCategoryIndex = 0
        dispatch(Paginator.Action.Restart)
    }

    /**
     * Null when the list is empty or no option is flagged default.
     */
    override val defaultSortingOption: TemplatesUi.SortingOptions?
        get() = sortingOptions.firstOrNull { it.default }

    override var searchQuery: String?
        get() = liveSearchQuery.value
        set(value) {
            liveSearchQuery.value = value
        }

    override val selectedCategory: TemplatesUi.Category?
        get() = categories.value?.getOrNull(selectedCategoryIndex)

    override val isCategoriesEmpty: Boolean
        get() = categories.value.isNullOrEmpty()

    override fun postCategoriesAndSorting(
        categories: List<TemplatesUi.Category>,
        options: List<TemplatesUi.SortingOptions>
    ) {
        // setValue notifies active observers at once, before the sorting options below are
        // replaced, so they still see the old default option.
        this.categories.value = categories
        // Clearing and refilling the list in place keeps the same list instance.
        this.sortingOptions.clear()
        this.sortingOptions.addAll(options)
    }
}
