/*
 * Declares the contract of the templates screen's view model. It exposes LiveData streams for
 * category, search text, suggestion, template selection and badge changes, and commands for
 * launching, paging, searching, suggesting and selecting. Its supertypes also bring in the store
 * and deep-link navigation contracts.
 */
package com.beldarex.engagement.presentation.screens.templates

import androidx.lifecycle.LiveData
import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.presentation.deeplink.TemplatesDeepLinkNavigator
import com.beldarex.engagement.presentation.viewmodel.BaseViewModel

abstract class TemplatesViewModel : BaseViewModel(), TemplatesStore, TemplatesDeepLinkNavigator {

    abstract val onCategoryIndexSelected: LiveData<Int>
    abstract val onSearchTextChanged: LiveData<String>
    abstract val onTemplateSelected: LiveData<SelectedTemplate>
    abstract val suggestions: LiveData<List<String>>

    abstract val badgeDisplayStrategyChanged: LiveData<Unit>

    /**
     * Unlike the LiveData outputs, the scroll position and offset are mutable, so callers can
     * write them as well as read them.
     */
    abstract var scrollPosition: Int

    abstract var scrollOffset: Int

    abstract fun launch()

    abstract fun restart()

    abstract fun loadNextPage()

    abstract fun clearSuggestions()

    abstract fun loadSuggestions(query: String)

    abstract fun search(query: String?)

    abstract fun loadContentIfNeeded()

    /**
     * A category selection is reported as coming from chips unless the caller passes another type.
     */
    abstract fun selectCategoryBy(index: Int, categoryAnalyticType: CategoryAnalyticType = CategoryAnalyticType.CHIPS)

    abstract fun selectTemplateBy(vitid: String)

    sealed class SelectedTemplate(
        val template: Template,
        private val position: Int,
    ) {
        class ByUser(
            template: Template,
            position: Int,
        ) : SelectedTemplate(
            template,
            position
        )

        // A deep-link selection has no list position, so its position is fixed at 0.
        class FromDeepLink(
            template: Template,
        ) : SelectedTemplate(
            template,
            0
        )
    }


    enum class CategoryAnalyticType {
        CHIPS,
        SEARCH_SUGGESTION
    }
}
