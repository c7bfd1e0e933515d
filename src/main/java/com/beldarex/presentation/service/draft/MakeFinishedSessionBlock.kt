/*
 * Coroutine block that finishes the video session for the stored vsid on the given service; the
 * scope argument is ignored.
 */
package com.beldarex.presentation.service.draft

import kotlinx.coroutines.CoroutineScope

internal class MakeFinishedSessionBlock(
    private val service: CreateDraftService,
    private val vsid: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.finishVideoSession(vsid)
    }
}
