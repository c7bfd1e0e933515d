/*
 * Tracks media uploads per session: the items each vsid is uploading, the coroutine job for each
 * item and a hash per item, and sends one analytics event when an item reaches a final upload
 * state. Every read or write of these maps happens inside the one eventLock Mutex, so callers must
 * suspend. Items are registered with setUploadingStarted, reported and dropped one by one by
 * updateItemProgress, and any left over are emptied by setUploadingFinished.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.CoreEventNotificationName.UPLOAD_MEDIA_COMPLETED
import com.beldarex.analytics.event.notification.CoreViewNotificationTrigger.IMAGE_ERROR
import com.beldarex.analytics.event.notification.CoreViewNotificationTrigger.IMAGE_SUCCESS
import com.beldarex.analytics.event.notification.CoreViewNotificationTrigger.VIDEO_ERROR
import com.beldarex.analytics.event.notification.CoreViewNotificationTrigger.VIDEO_SUCCESS
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.Result
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.model.processing.ProcessingState.UPLOAD_FAILED
import com.beldarex.domain.model.processing.ProcessingState.UPLOAD_FATAL_ERROR
import com.beldarex.domain.model.processing.ProcessingState.UPLOAD_SUCCEEDED
import com.beldarex.domain.repository.UploadRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class UploadMediaItemManagerImpl(
    private val eventSender: EventSender,
    private val uploadRepository: UploadRepository
) : UploadMediaItemManager {

    private val eventLock: Mutex = Mutex()
    /**
     * Keyed by vsid; each value is a LinkedHashSet, so items keep their registration order and
     * equal items are held once.
     */
    private val uploadItemToLibraryMap = ConcurrentHashMap<String, MutableSet<StoryMedia>>()
    /**
     * Weak keys: an entry can vanish once its id string is no longer strongly referenced
     * elsewhere, after which cancelJob finds nothing.
     */
    private val uploadItemJobMap = WeakHashMap<String, Job>()
    private val uploadItemIdToHashHashMap = hashMapOf<String, String>()

    override suspend fun getVsidSession(): Result<String, UploadRepository.Error> =
        uploadRepository.getVsid()

    override suspend fun getHashForItem(itemUuid: String): String? = eventLock.withLock {
        uploadItemIdToHashHashMap[itemUuid]
    }

    override suspend fun removeHashForItem(itemUuid: String): String? = eventLock.withLock {
        uploadItemIdToHashHashMap.remove(itemUuid)
    }

    override suspend fun setUploadMediaHash(mediaItemId: String, hash: String) = eventLock.withLock {
        uploadItemIdToHashHashMap[mediaItemId] = hash
    }

    override suspend fun uploadItemJobCreated(mediaItemId: String, job: Job) =
        eventLock.withLock {
            uploadItemJobMap[mediaItemId] = job
            return@withLock
        }

    /**
     * An id with no stored job is a no-op; otherwise the job gets a CancellationException with the
     * user message.
     */
    override suspend fun cancelJob(vsid: String, itemUuid: String): Unit = eventLock.withLock {
        val job = uploadItemJobMap[itemUuid]
        job?.cancel(CancellationException("Canceled by user"))
    }

    /**
     * Only jobs and hashes are cleared; items registered per vsid stay tracked.
     */
    override suspend fun clear(vsid: String) {
        eventLock.withLock {
            uploadItemJobMap.clear()
            uploadItemIdToHashHashMap.clear()
        }
    }

    override suspend fun setUploadingStarted(vsid: String, items: List<StoryMedia>) =
        eventLock.withLock {
            // The first call for a vsid creates the set and later calls append to it.
            uploadItemToLibraryMap[vsid] = (uploadItemToLibraryMap[vsid] ?: LinkedHashSet()).apply {
                addAll(items)
            }
        }

    /**
     * The vsid key stays mapped to an empty set rather than being removed.
     */
    override suspend fun setUploadingFinished(vsid: String): Unit = eventLock.withLock {
        uploadItemToLibraryMap[vsid]?.clear()
    }

    /**
     * Returns a fresh copy built under the lock, so later changes don't reach the caller, and
     * equal items found under two vsids appear once.
     */
    override suspend fun getLibraryUploadingStoryItems(): Set<StoryMedia> {
        val set = mutableSetOf<StoryMedia>()
        eventLock.withLock {
            uploadItemToLibraryMap.forEach { _, items -> set.addAll(items) }
        }
        return set
    }

    override suspend fun updateItemProgress(
        vsid: String,
        mediaUuid: String,
        progress: Int,
        state: ProcessingState,
        flow: String,
    ) {
        // Only final upload states are reported; the item is then no longer tracked.
        when (state) {
            UPLOAD_SUCCEEDED -> {}
            UPLOAD_FAILED -> {}
            UPLOAD_FATAL_ERROR -> {}
            else -> return
        }
        // An item not registered, or already reported, is not found, so nothing is sent; this
        // keeps each registered item to at most one event.
        eventLock.withLock {
            val mediaItem =
                uploadItemToLibraryMap[vsid]?.find { item -> item.uuid == mediaUuid } ?: return@withLock
            sendItemProcessEvent(vsid, mediaItem, state, flow)

            // Removal follows the send inside the same lock, so a second final state for this uuid
            // finds nothing.
            uploadItemToLibraryMap[vsid]?.remove(mediaItem)
        }
    }

    private fun sendItemProcessEvent(
        vsid: String,
        item: StoryMedia,
        state: ProcessingState,
        flow: String
    ) {
        // Any final state other than success counts as an error, e.g. an image with
        // UPLOAD_FATAL_ERROR gives IMAGE_ERROR, a video with UPLOAD_SUCCEEDED gives VIDEO_SUCCESS.
        val mediaTypeTrigger = if (item.isVideo) {
            when (state) {
                UPLOAD_SUCCEEDED -> VIDEO_SUCCESS
                else -> VIDEO_ERROR
            }
        } else {
            when (state) {
                UPLOAD_SUCCEEDED -> IMAGE_SUCCESS
                else -> IMAGE_ERROR
            }
        }

        // Runs while updateItemProgress still holds eventLock.
        eventSender.send(
            ViewNotificationEvent(
                notificationName = UPLOAD_MEDIA_COMPLETED,
                location = "editor",
                vsid = vsid,
                flow = flow,
                trigger = mediaTypeTrigger.analyticName,
            )
        )
    }
}
