/*
 * Pairs an upload's processing state with an integer progress value.
 */
package com.beldarex.domain.model

import com.beldarex.domain.model.processing.ProcessingState

data class UploadProcessingState(val state: ProcessingState, val progress: Int)
