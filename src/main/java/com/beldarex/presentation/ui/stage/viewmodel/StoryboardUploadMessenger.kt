/*
 * Upload messenger that ignores progress and turns upload messages into toast string resources on
 * the view model. Each message is posted to the main looper, so showMessage can be called from any
 * thread while toastRes is set on the main thread.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import android.os.Handler
import android.os.Looper

import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.R

class StoryboardUploadMessenger(
    private val viewModel: StoryboardViewModel,
) : UploadMessenger {
    /**
     * Progress updates are dropped, and no state changes.
     */
    override fun showProgress(vsid: String, hash: String, state: ProcessingState, progress: Int) = Unit

    override fun showMessage(message: UploadMessageType) {
        Handler(Looper.getMainLooper()).post { viewModel.showUploadToast(message) }
    }

    /**
     * Maps the message type to a string resource and stores it in toastRes.
     */
    private fun StoryboardViewModel.showUploadToast(message: UploadMessageType) {
        when (message) {
            UploadMessageType.NOT_ENOUGH_SPACE ->
                toastRes.value = R.string.core_media_scene_upload_not_enough_space
        }
    }
}
