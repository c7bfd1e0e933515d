/*
 * Coroutine block that ends the video session for the stored vsid through the service, ignoring
 * the scope it receives.
 */
package com.beldarex.presentation.service.draft

import kotlinx.coroutines.CoroutineScope

internal class UploadCancelSessionBlock(
    private val service: CreateDraftService,
    private val vsid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.finishVideoSession(vsid)
    }
}
