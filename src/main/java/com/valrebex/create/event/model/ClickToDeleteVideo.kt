package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import java.util.Date

/**
 * Event generated when the delete video option is tapped.
 * @param vsid vsid of existing video project to delete
 * @param createdDate Date of video creation, if available.
 * @param location The location the user clicked from.
 */
class ClickToDeleteVideo(
        val vsid: String,
        val createdDate: Date?,
        val location: String
) : Event {

    override val version: Int = 1

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_to_delete_video"

    /**
     * The creation time is sent as epoch milliseconds in string form, e.g. a Date at 1000 ms gives
     * "1000". It is null when createdDate is null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
                "location" to location,
                "vsid" to vsid,
                "video_creation_time" to (createdDate?.time?.toString())
        )
    }

    override fun addNamespace(service: AnalyticsService) = true
}
