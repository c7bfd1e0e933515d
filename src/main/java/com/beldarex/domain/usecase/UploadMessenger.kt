/*
 * Declares callbacks for reporting upload progress and upload messages.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.model.processing.ProcessingState

interface UploadMessenger {

    fun showProgress(vsid: String, hash: String, state: ProcessingState, progress: Int)

    fun showMessage(message: UploadMessageType)

    /**
     * The default body does nothing, so implementers need not override it.
     */
    fun showItemProgress(vsid: String, mediaUuid: String, progress: Int, state: ProcessingState, flow: String) = Unit
}
