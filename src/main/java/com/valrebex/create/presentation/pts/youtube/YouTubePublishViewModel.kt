/*
 * Holds the YouTube publish form for one video and destination on top of BasePublishViewModel,
 * which receives every constructor dependency. Form state lives in the inherited publishLiveData
 * as a YouTubePublishData. The read properties derive from its current value, and each on*Changed
 * handler replaces that value with a copy that changes one field, so observers see every edit. The
 * title alone decides whether the data counts as valid.
 */
package com.valrebex.create.presentation.pts.youtube

import androidx.lifecycle.SavedStateHandle
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.base.viewmodel.BasePublishViewModel
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.util.PtsPublishHelper
import com.valrebex.create.presentation.pts.utils.PublishDataFactory
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.publish.YouTubePrivacy
import com.valrebex.domain.model.publish.YouTubePublishData
import events.VideoEventDelegate
import app.repository.BrireNoRepository

class YouTubePublishViewModel(
    handle: SavedStateHandle,
    ptsDestination: PtsDestination,
    video: Video,
    vimeoNetworkRepository: BrireNoRepository,
    brireNoInteractor: BrireNoInteractor,
    errorHelper: PtsErrorHelper,
    videoEventDelegate: VideoEventDelegate,
    publishDataFactory: PublishDataFactory,
    publishHelper: PtsPublishHelper
) : BasePublishViewModel<YouTubePublishData>(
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
     * Initialized once when the view model is built; unlike the getters below, it does not follow
     * later onPrivacyChanged calls.
     */
    val selectedPrivacy: YouTubePrivacy? = publishLiveData.value?.privacy

    fun getTags(): List<String> = publishLiveData.value?.tags ?: emptyList()

    val title get() = publishLiveData.value?.title

    val description get() = publishLiveData.value?.description

    /**
     * Read from the inherited connectedApp, falling back to an empty list when that is null.
     */
    val categories: List<ConnectedAppCategory> get() = connectedApp?.categories ?: emptyList()

    val selectedCategoryId: String? get() = publishLiveData.value?.category?.id

    /**
     * For example, a title of "   " trims to "" and is invalid; a null title or a null form value
     * also yields false.
     */
    override fun isPublishDataValid(): Boolean = !title?.trim().isNullOrEmpty()

    fun onTitleChanged(title: String) {
        // Titles and descriptions are stored trimmed. If the form value is null, copy is skipped
        // and null is written back, so the edit has no effect.
        publishLiveData.value = publishLiveData.value?.copy(title = title.trim())
    }

    fun onDescriptionChanged(description: String) {
        publishLiveData.value = publishLiveData.value?.copy(description = description.trim())
    }

    fun onPrivacyChanged(updatedPrivacy: YouTubePrivacy) {
        publishLiveData.value = publishLiveData.value?.copy(privacy = updatedPrivacy)
    }

    /**
     * Tags are stored as given, without trimming, unlike the title and description.
     */
    fun onTagsChanged(tags: List<String>) {
        publishLiveData.value = publishLiveData.value?.copy(tags = tags)
    }

    fun onCategoryChanged(updatedCategory: ConnectedAppCategory) {
        publishLiveData.value = publishLiveData.value?.copy(category = updatedCategory)
    }
}
