package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.PtsPublishStatus

/**
 * Event generated when a user clicks publish to social
 *
 * @param location Location where event takes place
 * @param clipId Clip id or null
 * @param facebookStatus publish status for Facebook
 * @param youtubeStatus publish status for YouTube
 * @param instagramStatus publish status for Instagram
 * @param pinterestStatus publish status for Pinterest
 * @param privacyLevel which privacy setting was used
 * @param templateName name of the template used to create the video or null
 * @param throwable optional error whose message is reported when no service failed
 */
data class ClickOnPublishToSocialEvent(
    private val location: String,
    private val clipId: String?,
    private val facebookStatus: PtsPublishStatus,
    private val youtubeStatus: PtsPublishStatus,
    private val instagramStatus: PtsPublishStatus,
    private val pinterestStatus: PtsPublishStatus,
    private val privacyLevel: String? = null,
    private val templateName: String? = null,
    private val throwable: Throwable? = null
) : Event {

    /**
     * Checks run in a fixed order, so when several services fail only the first match is reported,
     * e.g. Instagram and YouTube both failing gives "PtsInstagramDownloadError". The throwable
     * message is used only when no service status is FAILURE.
     */
    private fun generateErrorMessage(): String? {
        return when {
            instagramStatus == PtsPublishStatus.FAILURE -> "PtsInstagramDownloadError"
            pinterestStatus == PtsPublishStatus.FAILURE -> "PtsPinterestDownloadError"
            facebookStatus == PtsPublishStatus.FAILURE -> "PtsFacebookDownloadError"
            youtubeStatus == PtsPublishStatus.FAILURE -> "PtsYoutubeDownloadError"
            else -> throwable?.message
        }
    }

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "video_published_to_social"

    /**
     * Version 7 of this payload; raise it when the set of keys below changes.
     */
    override val version: Int = 7

    /**
     * Keys for services with no status here, such as tiktok, shopify, linkedin and twitter, are
     * always sent as null so every payload carries the same key set.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
            "location" to location,
            "clip_id" to clipId,
            "facebook_status" to facebookStatus.analyticsName,
            "youtube_status" to youtubeStatus.analyticsName,
            "instagram_status" to instagramStatus.analyticsName,
            "pinterest_status" to pinterestStatus.analyticsName,
            "tiktok_status" to null,
            "privacy_level" to privacyLevel,
            "error" to generateErrorMessage(),
            "shopify_status" to null,
            "linkedin_status" to null,
            "team_user_id" to null,
            "account_type" to null,
            "twitter_status" to null,
            "vuid" to null,
            "template_name" to templateName
        )
    }

    /**
     * Unlike the other events here, this one returns false, so its name is sent without a
     * namespace.
     */
    override fun addNamespace(service: AnalyticsService) = false
}
