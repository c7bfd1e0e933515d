/*
 * Holds the template preview pager's state: the selected template, the paged list read from the
 * paginator store, and the result of duplicating a template into a draft. The selection is
 * restored in init by vitid, moved by selectPageAt, and replaced together with the store data by
 * updateStoreWith. On success, duplication saves the name/vsid pair and emits a DraftUIModel. On
 * failure, it runs the onErrorOccurred hook and then emits a one-shot error.
 */
package com.beldarex.engagement.presentation.screens.preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.data.paging.Page
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.data.paging.data
import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.domain.model.templates.DuplicatedTemplate
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.presentation.util.toDraft
import com.beldarex.engagement.presentation.viewmodel.BaseViewModel
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.presentation.ui.creation.model.toDraftUIModel

open class TemplatesPreviewViewModel(
    private val duplicatedTemplatesRepository: DuplicatedTemplatesRepository,
    private val store: Paginator.Store<Template>,
    private val badgeDisplayStrategy: BadgeDisplayStrategy,
    val templatesRepository: TemplatesRepository,
    private val analyticsSender: TemplatesAnalyticsSender,
    selectedVitid: String
) : BaseViewModel() {

    private var isAnalyticsAlreadyReported: Boolean = false
    val selectedTemplate = MutableLiveData<Template>()
    val duplicatedInfo = MutableLiveData<DraftUIModel>()
    val showError = SingleLiveData<TemplatesRepository.Error>()

    init {
        // templates and currentState are getters with no backing field, so reading them here works
        // even though they are declared below. If the store has no data yet or no vitid matches,
        // nothing is selected.
        templates?.firstOrNull { it.vitid == selectedVitid }
            ?.let {
                selectedTemplate.value = it
            }
    }

    /**
     * No-op hook for subclasses, awaited before showError is set.
     */
    open suspend fun onErrorOccurred(error: TemplatesRepository.Error) = Unit

    val currentState: LiveData<Paginator.State>
        get() = store.currentState

    fun getSelectedPosition(): Int {
        // Returns 0 only when nothing is selected or the list is null; a selected template missing
        // from the list gives indexOf's -1.
        return selectedTemplate.value?.let { templates?.indexOf(it) } ?: 0
    }

    fun getTemplateAt(position: Int): Template? = templates?.getOrNull(position)

    val templates: List<Template>?
        get() = currentState.value?.data()

    open fun loadMore() {
        store.dispatch(Paginator.Action.LoadMore)
    }

    open fun onDuplicateSuccess(template: Template, duplicatedTemplate: DuplicatedTemplate) {
        duplicatedTemplatesRepository.saveTemplateWith(
            template.name,
            duplicatedTemplate.vsid
        )
        duplicatedInfo.value = template.toDraft(duplicatedTemplate.vsid, duplicatedTemplate.hash)
            .toDraftUIModel()
    }

    open fun requestDuplicateSelectedTemplate(template: Template) {
        launchWithProgress {
            val duplicatedResult = templatesRepository.duplicateTemplate(template.vitid)
            if (duplicatedResult.isSuccess) {
                onDuplicateSuccess(template, duplicatedResult.getOrThrow())
            }
            if (duplicatedResult.isFailure) {
                duplicatedResult.errorOrThrow().let {
                    onErrorOccurred(it)
                    showError.value = it
                }
            }
        }
    }

    fun duplicateSelectedTemplate() {
        selectedTemplate.value?.let {
            // If the store is not a TemplatesStore, the search query and the category keyword are
            // sent as null.
            val store = store as? TemplatesStore
            analyticsSender.sendDuplicateClicked(
                getSelectedPosition(),
                it,
                store?.searchQuery,
                store?.selectedCategory?.keyword,
            )
            requestDuplicateSelectedTemplate(it)
        }
    }

    open fun selectPageAt(position: Int, isUserInitiated: Boolean) {
        selectedTemplate.value = templates?.get(position)
        // The scroll event is sent at most once per view model, on the first user-initiated page
        // change; programmatic selections never count.
        if (isUserInitiated && !isAnalyticsAlreadyReported) {
            isAnalyticsAlreadyReported = true
            analyticsSender.sendClickToScrollBetweenTemplates()
        }
    }

    internal fun sendClosedEvent() {
        selectedTemplate.value?.let { template ->
            analyticsSender.sendTemplatePreviewClosed(template)
        }
    }

    fun getBadgeDisplayStrategyChanged(): ActionLiveData {
        return badgeDisplayStrategy.badgeDisplayStrategyChanged
    }

    open fun updateStoreWith(templates: List<Template>, selectedAt: Int) {
        // The page number uses integer division by 10: 25 templates give Page.Numeric(2) and 9
        // give Page.Numeric(0). A selectedAt outside the list sets the selection to null.
        store.dispatch(Paginator.Action.NewData(Page.Numeric(templates.size / 10), templates))
        selectedTemplate.value = templates.getOrNull(selectedAt)
    }
}
