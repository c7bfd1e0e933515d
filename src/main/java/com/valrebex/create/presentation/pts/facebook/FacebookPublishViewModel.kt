/*
 * Keeps the Facebook publish form state on top of BasePublishViewModel. Every edit replaces
 * publishLiveData's value with a copy that differs only in the edited field, so observers get a
 * new FacebookPublishData per change. Page and category choices come from connectedApp and
 * distribution choices from the current publish data, each falling back to an empty list.
 * reconnect disconnects the Facebook app and, on success, clears connectedApp and calls signIn.
 */
package com.valrebex.create.presentation.pts.facebook

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.base.viewmodel.BasePublishViewModel
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppPage
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.FacebookDistribution
import com.valrebex.domain.model.publish.FacebookPublishData
import events.VideoEventDelegate
import kotlinx.coroutines.launch
import app.repository.BrireNoRepository

class FacebookPublishViewModel(
    handle: SavedStateHandle,
    ptsDestination: PtsDestination,
    video: Video,
    vimeoNetworkRepository: BrireNoRepository,
    brireNoInteractor: BrireNoInteractor,
    errorHelper: PtsErrorHelper,
    videoEventDelegate: VideoEventDelegate,
    publishDataFactory: PublishDataFactory,
    publishHelper: PtsPublishHelper,
) : BasePublishViewModel<FacebookPublishData>(
    ptsDestination = ptsDestination,
    video = video,
    brireNoRepository = vimeoNetworkRepository,
    brireNoInteractor = brireNoInteractor,
    errorHelper = errorHelper,
    videoEventDelegate = videoEventDelegate,
    publishDataFactory = publishDataFactory,
    savedStateHandle = handle,
    publishHelper = publishHelper
) {

    /**
     * As a getter it is re-read on every access, and a null connectedApp or null pages yields an
     * empty list.
     */
    val pages: List<ConnectedAppPage> get() = connectedApp?.pages.orEmpty()

    val categories: List<ConnectedAppCategory> get() = connectedApp?.categories.orEmpty()

    val distributions: List<FacebookDistribution> get() = publishLiveData.value?.distributions.orEmpty()

    fun onPageSelected(page: ConnectedAppPage?) {
        // The safe call means edits only take effect once publishLiveData holds a value; with no
        // value, null is written back and the value stays null.
        publishLiveData.value = publishLiveData.value?.copy(page = page)
    }

    fun onCategorySelected(category: ConnectedAppCategory?) {
        publishLiveData.value = publishLiveData.value?.copy(category = category)
    }

    fun onDistributionSelected(selectedItems: List<FacebookDistribution>) {
        publishLiveData.value = publishLiveData.value?.copy(distributions = selectedItems)
    }

    fun onTitleChanged(title: String) {
        // The title is trimmed as it is stored, e.g. "  Trip " becomes "Trip".
        publishLiveData.value = publishLiveData.value?.copy(title = title.trim())
    }

    fun getTitle() = publishLiveData.value?.title

    fun onDescriptionChanged(description: String) {
        publishLiveData.value = publishLiveData.value?.copy(description = description.trim())
    }

    fun getDescription() = publishLiveData.value?.description

    fun getSelectedPageId() = publishLiveData.value?.page?.id

    fun getSelectedCategoryId() = publishLiveData.value?.category?.id

    /**
     * A null, empty or all-blank title is invalid, e.g. "   " trims to "" and fails.
     */
    override fun isPublishDataValid() = !getTitle()?.trim().isNullOrEmpty()

    fun reconnect() {
        // Launched with the inherited coroutineContext inside viewModelScope, so the collection
        // ends when the ViewModel is cleared.
        viewModelScope.launch(coroutineContext) {
            brireNoInteractor.disconnectApp(ConnectedAppType.FACEBOOK).collect { result ->
                if (result is Result.Progress) {
                    isLoading.value = true
                }
                // connectedApp is cleared before signIn, so pages and categories read as empty
                // until it is set again.
                if (result is Result.Success) {
                    connectedApp = null
                    signIn()
                }
                // Any result carrying an exception is passed to handleApiError, independently of
                // the loading updates.
                result.exceptionOrNull()?.let { handleApiError(it) }
                // Loading is switched off only on Success or Failure; a Progress result leaves it
                // on.
                if (result is Result.Success || result is Result.Failure) {
                    isLoading.value = false
                }
            }
        }
    }
}
