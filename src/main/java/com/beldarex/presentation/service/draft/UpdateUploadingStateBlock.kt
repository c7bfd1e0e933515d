/*
 * Coroutine block that saves the given processing state under the stored vsid in the service's
 * processing state repository.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.model.processing.ProcessingState
import kotlinx.coroutines.CoroutineScope

internal class UpdateUploadingStateBlock(
    private val service: CreateDraftService,
    private val vsid: String,
    private val state: ProcessingState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.processingStateRepo.save(vsid, state)
    }
}
