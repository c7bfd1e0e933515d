/*
 * DraftsViewModel keeps the list of drafts in draftsReloadModel up to date as processing events
 * arrive through onCreateDraftStateChanged. Success states start polling the server for progress.
 * Failure states mark the matching draft as an error. A cancellation removes the draft. Most
 * updates change a DraftUIModel object inside the current list rather than building a new list, so
 * observers learn about them only through the index posted to updateUploadItem. Only a cancel
 * publishes a fresh DraftReloadModel. Every draft is found by comparing vsid, so a vsid that is no
 * longer in the list silently ends the update.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.processing.MediaProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.service.draft.CreateDraftProcessingStateListener
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.creation.model.DraftErrorType
import com.beldarex.presentation.ui.creation.model.DraftReloadModel
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.beldarex.presentation.util.SendReportUtil
import logging.AppLogger.AppLoggerHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DraftsViewModel(
    private val draftRepo: DraftsRepository,
    private val uploadMetaRepository: UploadMetaRepository,
    private val creationFlowRepository: CreationFlowRepository,
    private val sendReportUtil: SendReportUtil,
    private val draftMediaErrorManager: DraftMediaErrorManager
) : BaseFragmentViewModel(),
    CreateDraftProcessingStateListener {

    val showPaginationLoader = SingleLiveData<Boolean>()
    val showDefaultLoader = com.beldarex.presentation.ui.base.view.SingleLiveData<Boolean>()
    val showDuplicateLoader = MutableLiveData<Boolean>()
    val showDraftProcessingLoader = MutableLiveData<Boolean>()

    private var hasMore = true
    /**
     * Holds the current drafts and profile counts; its list entries are mutated in place by the
     * progress and error paths.
     */
    val draftsReloadModel = MutableLiveData<DraftReloadModel>()
    /**
     * Position in draftsReloadModel's list of the draft just changed in place, so the view can
     * redraw that single row.
     */
    val updateUploadItem = MutableLiveData<Int>()
    val showVimeoExceededLimitDialog = SingleLiveData<Boolean>()
    val showRenderingError = SingleLiveData<Any>()
    val badFootageData = SingleLiveData<BadFootageData>()
    val startCreationFlow = SingleLiveData<Boolean>()

    private val draftsNetworkError = MutableLiveData<Boolean>()
    private val draftsGeneralError = MutableLiveData<Boolean>()

    val showNetworkError = SingleLiveData<Boolean>()
    val showErrorDialog = SingleLiveData<Any>()
    val isRefreshing = SingleLiveData<Boolean>()

    /**
     * Works on the caller's object itself, since currentDraft is the same reference, and returns
     * it. It suspends because the bad-footage check queries repositories.
     */
    private suspend fun assembleDraftUIErrorModel(
        draftUIModel: DraftUIModel,
        errorType: DraftErrorType
    ): DraftUIModel {

        var currentDraft = draftUIModel
        currentDraft.status = "ERR"

        currentDraft.errorType = errorType
        currentDraft.hasBadFootage = isBadFootageAvailable(currentDraft.vsid)

        return currentDraft
    }

    /**
     * Polls by calling itself again after a 5 second delay, each call wrapped in withLoading
     * again. The chain stops once the session reports DRFT or ERR, a server error arrives, or no
     * draft with this vsid remains in the list.
     */
    private fun getProcessingProgress(vsid: String) {
        withLoading {
            draftRepo.getProcessingProgress(vsid)
                .onResult {
                    onSuccess { progress ->
                        AppLoggerHolder.log("getProcessingProgress onSuccess: progress = [$progress]")
                        // The draft is looked up again on every poll, so a draft removed by a
                        // cancel ends the loop here.
                        val list = draftsReloadModel.value?.drafts ?: emptyList()
                        val draft = list.firstOrNull { it.vsid == vsid }
                        draft?.let {
                            val itemIndex = list.indexOfFirst { it.vsid == vsid }
                            val session = progress.sessionStatus
                            when {
                                session == "DRFT" -> {
                                    draft.status = "DRFT"
                                    draft.thumb = progress.thumb
                                    draft.videoDirectUrl = progress.url
                                    draft.hash = progress.hash
                                    draft.hasWatermark = progress.hasWatermark
                                    updateUploadItem.value = itemIndex
                                }

                                session != "ERR" -> {
                                    // Server progress is capped, so a reported 98 shows as 95, and
                                    // the draft stays short of complete until a DRFT session
                                    // arrives.
                                    draft.progress = progress.progress.coerceAtMost(95)
                                    draft.status = "PRCS"
                                    draft.uploadingStatus = progress.step
                                    updateUploadItem.value = itemIndex
                                    // still processing: poll again later
                                    delay(5000)
                                    getProcessingProgress(vsid)
                                }

                                else -> {
                                    draft.status = "ERR"
                                    updateUploadItem.value = itemIndex
                                }
                            }
                        }
                    }

                    // A network error retries with no limit, every 5 seconds. A server error turns
                    // the draft into a PROCESSING_ERROR. Any other error type leaves the draft
                    // unchanged and ends polling.
                    onError {
                        AppLoggerHolder.log("getProcessingProgress onError")
                        when (it) {
                            is DraftsRepository.Error.NetworkError -> {
                                delay(5000)
                                getProcessingProgress(vsid)
                            }

                            is DraftsRepository.Error.ServerError -> {
                                val draft =
                                    draftsReloadModel
                                        .value
                                        ?.drafts
                                        ?.firstOrNull { it.vsid == vsid }
                                draft?.let {
                                    showErrorDraft(it, DraftErrorType.PROCESSING_ERROR)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * The return statements inside the lambdas leave this function directly. If the creation model
     * fails to load, the result is false. If there is no upload metadata, the result is true.
     * Otherwise it is true only when some media uuid matches an upload meta marked isError. For
     * example, metas a(error) and b(ok) with media b and c give the list [a], so the result is
     * false.
     */
    private suspend fun isBadFootageAvailable(vsid: String): Boolean {
        creationFlowRepository.getCreationModel(vsid).onResult {
            onSuccess {
                val uploadMetas = uploadMetaRepository.getUploadMeta(it.vsid)
                return uploadMetas?.filter { it.isError }?.map {
                    it.uuid
                }?.let { list ->
                    it.media.filter { list.contains(it.uuid) }.isNotEmpty()
                } ?: true
            }
            onError {
                return false
            }
        }
        return true
    }

    /**
     * Runs in a coroutine because building the error model suspends. If the draft has left the
     * list, the index is -1: the object is still marked ERR, but no row update is posted.
     */
    private fun showErrorDraft(draftUIModel: DraftUIModel, errorType: DraftErrorType) {
        launch {
            val itemIndex =
                draftsReloadModel
                    .value
                    ?.drafts
                    ?.indexOfFirst { it.vsid == draftUIModel.vsid } ?: -1
            assembleDraftUIErrorModel(draftUIModel, errorType).apply {
                if (itemIndex >= 0) {
                    updateUploadItem.value = itemIndex
                }
            }
        }
    }

    /**
     * Publishes a new DraftReloadModel without the cancelled draft and keeps the counts it had. If
     * no draft matched, remove has nothing to take out and the same entries are reposted.
     * videosCount falls back to 0.
     */
    private fun uploadCanceled(vsid: String) {
        val currentDraft =
            draftsReloadModel
                .value
                ?.drafts
                ?.find { it.vsid == vsid }

        AppLoggerHolder.log("uploadCanceled currentDraft = $currentDraft")
        val list = draftsReloadModel.value?.drafts?.toMutableList()
        val followingCount = draftsReloadModel.value?.followingCount
        val followersCount = draftsReloadModel.value?.followersCount
        val videosCount = draftsReloadModel.value?.videosCount ?: 0

        if (list != null) {
            list.remove(currentDraft)

            // postValue lets this run from a thread other than the main one.
            draftsReloadModel.postValue(
                DraftReloadModel(
                    list,
                    true,
                    followingCount,
                    followersCount,
                    videosCount
                )
            )
        }
    }

    /**
     * Ignores events for vsids that are not in the current list. Only the upload-failure states
     * and MAKE_FAILED reach showErrorDraft. Success, short-media, cancel and any other state each
     * return early with their own handling or none.
     */
    override fun onCreateDraftStateChanged(processingResult: MediaProcessingResult) {
        val currentDraft =
            draftsReloadModel
                .value
                ?.drafts
                ?.find { it.vsid == processingResult.vsid }
                ?: return
        val errorType =
            when (processingResult.state) {
                ProcessingState.UPLOAD_FAILED,
                ProcessingState.UPLOAD_FATAL_ERROR -> DraftErrorType.UPLOAD_ERROR
                ProcessingState.MAKE_FAILED -> DraftErrorType.MAKE_ERROR
                ProcessingState.MAKE_SUCCEEDED,
                ProcessingState.UPLOAD_SUCCEEDED -> {
                    getProcessingProgress(processingResult.vsid)
                    return
                }
                ProcessingState.SHORT_MEDIA_DURATION_ERROR -> {
                    // A media duration that is too short sends the user back into the creation
                    // flow instead of marking the draft.
                    startCreationFlow.postValue(true)
                    return
                }
                ProcessingState.UPLOAD_CANCELED -> {
                    uploadCanceled(processingResult.vsid)
                    return
                }
                else -> {
                    return
                }
            }

        showErrorDraft(currentDraft, errorType)
    }
}
