/*
 * Defines the templates screen state on top of the paging store: the search query, the category
 * list with a selected index, and the sorting options. The query and the categories are exposed as
 * LiveData for observers.
 */
package com.beldarex.engagement.data.store

import androidx.lifecycle.LiveData
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi

internal interface TemplatesStore : Paginator.Store<Template> {

    val defaultSortingOption: TemplatesUi.SortingOptions?

    var searchQuery: String?
    val liveSearchQuery: LiveData<String?>

    val categories: LiveData<List<TemplatesUi.Category>>
    /**
     * Also true when categories have never been posted.
     */
    val isCategoriesEmpty: Boolean

    val selectedCategory: TemplatesUi.Category?
    var selectedCategoryIndex: Int

    /**
     * Replaces both the category list and the sorting options in one call.
     */
    fun postCategoriesAndSorting(
        categories: List<TemplatesUi.Category>,
        options: List<TemplatesUi.SortingOptions>,
    )
}
