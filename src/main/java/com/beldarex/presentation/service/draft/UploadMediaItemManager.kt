/*
 * Declares how media uploads are tracked per vsid: marking an upload's start and end, registering
 * and cancelling a coroutine Job for each item, storing and removing a hash for each item, and
 * reporting progress with a ProcessingState. It also yields the session vsid as a Result that
 * carries an UploadRepository.Error on failure.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.Result
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.UploadRepository
import kotlinx.coroutines.Job

interface UploadMediaItemManager {

    suspend fun setUploadingStarted(vsid: String, items: List<StoryMedia>)

    suspend fun setUploadingFinished(vsid: String)

    suspend fun uploadItemJobCreated(mediaItemId: String, job: Job)

    suspend fun getLibraryUploadingStoryItems(): Set<StoryMedia>

    suspend fun getHashForItem(itemUuid: String): String?

    suspend fun removeHashForItem(itemUuid: String): String?

    suspend fun cancelJob(vsid: String, itemUuid: String)

    suspend fun clear(vsid: String)

    suspend fun getVsidSession(): Result<String, UploadRepository.Error>

    suspend fun updateItemProgress(
        vsid: String,
        mediaUuid: String,
        progress: Int,
        state: ProcessingState,
        flow: String,
    )

    suspend fun setUploadMediaHash(mediaItemId: String, hash: String)
}
