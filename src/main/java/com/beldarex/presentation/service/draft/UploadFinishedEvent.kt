/*
 * An analytics event for finished media uploads. It carries the vsid, loading time, whether the
 * upload ended before creation, and the counts of local images and videos.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class UploadFinishedEvent(
    private val vsid: String,
    private val loadingTime: Float,
    private val isBeforeCreation: Boolean,
    private val localImagesCount: Int,
    private val localVideosCount: Int,
) : Event {

    override val name: String = CoreEventName.MEDIA_UPLOADING_FINISHED.eventName
    /**
     * The event is sent to these two services.
     */
    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)
    override val version: Int = 1

    /**
     * The namespace is applied for every service.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * The same map is built for every service, and flow and location are fixed; for example,
     * loadingTime 2.5, 3 images and 1 video give loading_time 2.5, n_images 3, n_clips 1.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "flow" to "wizard",
        "location" to "creation_flow_end",
        "vsid" to vsid,
        "loading_time" to loadingTime,
        "is_before_creation" to isBeforeCreation,
        "n_images" to localImagesCount,
        "n_clips" to localVideosCount,
    )
}
