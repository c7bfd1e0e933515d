// Replacement for the networking library's Video, VideoList and Paging, which can't be had here:
// the library is the maker's own and is not served by any registry. Only the fields the app's
// callers read.
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.common.Entity
import com.valrebex.networking2.enums.VideoStatusType
import java.io.Serializable
import java.util.Date

data class Video(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "is_playable") val isPlayable: Boolean? = null,
    @Json(name = "created_time") val createdTime: Date? = null,
    @Json(name = "last_user_action_event_date") val lastUserActionEventDate: Date? = null,
    @Json(name = "edit_session") val editSession: VideoEditSession? = null,
    @Json(name = "pictures") val pictures: PictureCollection? = null,
    @Json(name = "privacy") val privacy: Privacy? = null,
    @Json(name = "stats") val stats: VideoStats? = null,
    @Json(name = "review_page") val reviewPage: ReviewPage? = null,
    @Json(name = "play") val play: Play? = null,
    @Json(name = "download") val download: List<DownloadableVideoFile>? = null,
    @Json(name = "embed") val embed: VideoEmbed? = null,
    @Json(name = "metadata") val metadata: VideoMetadata? = null
) : Serializable

/** What the app's editor knows of the video: its session id, the rendered hash and the flags. */
data class VideoEditSession(
    @Json(name = "vsid") val vsid: Long? = null,
    @Json(name = "result_video_hash") val resultVideoHash: String? = null,
    @Json(name = "is_music_licensed") val isMusicLicensed: Boolean? = null,
    @Json(name = "is_max_resolution") val isMaxResolution: Boolean? = null,
    @Json(name = "is_rated") val isRated: Boolean? = null,
    @Json(name = "has_watermark") val hasWatermark: Boolean? = null,
    @Json(name = "min_tier_for_movie") val minTierForMovie: String? = null
) : Serializable

/** Who may view the video ([view] is a [com.valrebex.networking2.enums.ViewPrivacyType] value). */
data class Privacy(@Json(name = "view") val view: String? = null) : Serializable

data class VideoStats(@Json(name = "plays") val plays: Int? = null) : Serializable

data class ReviewPage(@Json(name = "link") val link: String? = null) : Serializable

/** A streaming link of the video. */
data class VideoSourceLink(@Json(name = "link") val link: String? = null) : Serializable

data class Play(
    @Json(name = "hls") val hls: VideoSourceLink? = null,
    @Json(name = "dash") val dash: VideoSourceLink? = null
) : Serializable

data class VideoEmbed(@Json(name = "html") val html: String? = null) : Serializable

data class VideoMetadata(
    @Json(name = "connections") val connections: VideoConnections? = null,
    @Json(name = "interactions") val interactions: VideoInteractions? = null
) : Serializable

data class VideoConnections(@Json(name = "publish_to_social") val publish: PublishJobConnection? = null) : Serializable

data class VideoInteractions(@Json(name = "delete") val delete: BasicInteraction? = null) : Serializable

/** Where publishing the video to social accounts stands: what blocks it, its limits and its tries. */
data class PublishJobConnection(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "publish_blockers") val publishBlockers: PublishJobBlockers? = null,
    @Json(name = "publish_constraints") val publishJobConstraints: PublishJobConstraints? = null,
    @Json(name = "publish_attempts") val publishJobAttempts: PublishJobAttempts? = null
) : Entity, Serializable {
    /** The video's id (its uri is /videos/<id>/publish_to_social): the app publishes and reads the jobs by it (videos/<id>/publish_to_social). */
    override val identifier: String? get() = uri?.split("/")?.getOrNull(2)
}

data class PublishJobConstraints(
    @Json(name = "facebook") val facebook: PlatformConstraint? = null,
    @Json(name = "youtube") val youtube: PlatformConstraint? = null
) : Serializable

/** A platform's limits: the longest duration in seconds and the largest size in bytes. */
data class PlatformConstraint(
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "size") val size: Long? = null
) : Serializable

/** The status as a [VideoStatusType]; [VideoStatusType.UNKNOWN] when missing or not known. */
val Video.statusType: VideoStatusType
    get() = VideoStatusType.values().firstOrNull { it.value == status } ?: VideoStatusType.UNKNOWN

data class VideoList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "per_page") val perPage: Int? = null,
    @Json(name = "paging") val paging: Paging? = null,
    @Json(name = "data") val data: List<Video>? = null
) : Serializable

data class Paging(
    @Json(name = "next") val next: String? = null,
    @Json(name = "previous") val previous: String? = null,
    @Json(name = "first") val first: String? = null,
    @Json(name = "last") val last: String? = null
) : Serializable
