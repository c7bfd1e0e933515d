/*
 * Callback receiving a clip's merged processing state and progress, identified by vsid and hash.
 */
package com.beldarex.presentation.service.clip

import com.beldarex.domain.model.processing.ProcessingState

interface UploadClipsProcessingStateListener {
    fun onUploadClipsStateChanged(vsid: String, hash: String, state: ProcessingState, progress: Int)
}
