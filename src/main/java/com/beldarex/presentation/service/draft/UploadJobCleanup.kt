/*
 * Completion callback that drops one upload job from the service's per-vsid job collection and
 * logs the remaining count.
 */
package com.beldarex.presentation.service.draft

import logging.AppLogger
import kotlinx.coroutines.Job

internal class UploadJobCleanup(
    private val service: CreateDraftService,
    private val vsid: String,
    private val uploadJob: Job
): (Throwable?) -> Unit {

    /**
     * The throwable is not read, so removal is the same for success, failure or cancellation; with
     * no entry for vsid nothing is removed and the logged size is null.
     */
    override fun invoke(throwable: Throwable?) {
        service.uploadJobs[vsid]?.remove(uploadJob)
        AppLogger.d("uploadMedia: remove job vsid = [$vsid], uploadJob = [$uploadJob], jobs size = [${service.uploadJobs[vsid]?.size}]")
    }

}
