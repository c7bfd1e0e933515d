/*
 * Preview screen view model for templates that can be duplicated. It reuses the base
 * template-preview behaviour, passing through the same paginator store, badge strategy,
 * repositories and selected vitid, and adds account-type tracking and a local duplication path. On
 * construction it subscribes to the user repository and republishes each user's active package
 * type through accountTypeLiveData. Duplicating a template turns it into a draft UI model written
 * straight to duplicatedInfo, with no repository call.
 */
package engagement.badge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.upsell4.UpsellOwner
import app.user.remote.MagistoUserRepository
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.beldarex.domain.util.get
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewViewModel
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.presentation.util.toDraft
import com.beldarex.presentation.ui.creation.model.toDraftUIModel
import com.valrebex.create.framework.domain.model.VimeoAccountType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DuplicatableTemplatesPreviewViewModel(
    private val magistoUserRepository: MagistoUserRepository,
    store: Paginator.Store<Template>,
    badgeDisplayStrategy: BadgeDisplayStrategy,
    templatesRepository: TemplatesRepository,
    analyticsSender: TemplatesAnalyticsSender,
    selectedVitid: String,
    duplicatedTemplatesRepository: DuplicatedTemplatesRepository
) : TemplatesPreviewViewModel(
    duplicatedTemplatesRepository,
    store,
    badgeDisplayStrategy,
    templatesRepository,
    analyticsSender,
    selectedVitid
), UpsellOwner {

    /**
     * Filled from a coroutine through postValue, so observers get the latest account type on the
     * main thread. It holds no value until the repository's first emission.
     */
    val accountTypeLiveData = MutableLiveData<VimeoAccountType>()

    init {
        // The collection is tied to viewModelScope, so it ends when the view model is cleared.
        // Each emission overwrites the previously posted type.
        magistoUserRepository.observe().onEach {
            accountTypeLiveData.postValue(it.activePackage.type)
            it.isGuest
        }.launchIn(viewModelScope)
    }

    /**
     * Only the draft-limit error is handled; every other error is ignored.
     */
    override suspend fun onErrorOccurred(error: TemplatesRepository.Error) {
        when (error) {
            is TemplatesRepository.Error.ExceededDraftLimitError -> {
                val magistoUser = magistoUserRepository.get().get()
                magistoUser?.isGuest
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Duplication happens in memory. The template's own vitid goes to toDraft, and the resulting
     * draft's UI model replaces whatever duplicatedInfo held.
     */
    override fun requestDuplicateSelectedTemplate(template: Template) {
        val draft = template.toDraft(template.vitid, "")
        duplicatedInfo.value = draft.toDraftUIModel()
    }
}
