/*
 * Passes upload callbacks on to the owning CreateDraftService. Item progress goes to the service's
 * state listeners and, in a coroutine, to the event delegate. Draft-level progress updates the
 * preview draft status, and storage messages appear as toasts on the main thread.
 */
package com.beldarex.presentation.service.draft

import android.os.Handler
import android.os.Looper
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.model.processing.MediaItemProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.showToast
import kotlinx.coroutines.launch

internal class UploadMessengerImpl(private val service: CreateDraftService) : UploadMessenger {

    override fun showItemProgress(
        vsid: String,
        mediaUuid: String,
        progress: Int,
        state: ProcessingState,
        flow: String
    ) {
        super.showItemProgress(vsid, mediaUuid, progress, state, flow)

        // Each listener receives its own result object built from the same values.
        service.stateListeners.forEach { callback ->
            val result = MediaItemProcessingResult(vsid, mediaUuid, progress, state)
            callback.onCreateDraftItemStateChanged(result)
        }

        // Runs asynchronously in the service's scope, so the delegate update may complete after
        // this method returns.
        service.launch {
            service.uploadMediaEventDelegate.updateItemProgress(vsid, mediaUuid, progress, state, flow)
        }
    }

    override fun showMessage(message: UploadMessageType) {
        // Posting to the main looper lets background callers show the toast.
        Handler(Looper.getMainLooper()).post {
            when (message) {
                UploadMessageType.NOT_ENOUGH_SPACE -> {
                    service.showToast(R.string.core_media_scene_upload_not_enough_space)
                }
            }
        }
    }

    /**
     * Only progress is used; hash and state are ignored.
     */
    override fun showProgress(vsid: String, hash: String, state: ProcessingState, progress: Int) {
        service.launch {
            service.previewDraftRepository.updateStatus(vsid, PreviewDraftStatus.Uploading(progress))
        }
    }
}
