package app.video.mapper

import app.startup.AccountTypeResolver
import app.util.FlowUtils
import app.videostatus.VideoStatusManager2
import com.valrebex.create.framework.domain.model.EditSession
import com.valrebex.create.framework.domain.model.Embed
import com.valrebex.create.framework.domain.model.MagistoStatusType
import com.valrebex.create.framework.domain.model.MinTierForMovie
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.create.framework.domain.model.PlayableUrls
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.PublishBlocker
import com.valrebex.create.framework.domain.model.PublishBlockers
import com.valrebex.create.framework.domain.model.PublishConstraint
import com.valrebex.create.framework.domain.model.PublishConstraints
import com.valrebex.create.framework.domain.model.PublishDestinations
import com.valrebex.create.framework.domain.model.PublishToSocial
import com.valrebex.create.framework.domain.model.SharedUrls
import com.valrebex.create.framework.domain.model.Statistic
import com.valrebex.create.framework.domain.model.Thumbnail
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.VideoType
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.VimeoStatusType
import com.valrebex.networking2.PlatformConstraint
import com.valrebex.networking2.PrivacyUtils
import com.valrebex.networking2.PublishJobBlockersUtils
import com.valrebex.networking2.enums.BlockerType
import com.valrebex.networking2.enums.ViewPrivacyType
import java.util.Date
import com.valrebex.networking2.Video as ServerVideo

/**
 * Maps a networking video into the domain Video. Missing server fields become empty strings, zero,
 * empty lists or UNKNOWN values rather than nulls, except the id, review link, stream links and
 * creation time, which stay nullable.
 */
class VideoConverterImpl(private val manager: VideoStatusManager2) : UserService {
    override fun toVideo(source: ServerVideo): Video {
        // Parsed once so the same value feeds both the vimeoStatus field and the videoStatus
        // fallback.
        val vimeoStatus = VimeoStatusType.safeValueOf(source.status)
        return Video(
            isPlayable = source.isPlayable == true,
            id = source.uri?.split("/")?.last(),
            videoSessionId = source.editSession?.vsid?.toString().orEmpty(),
            resultVideoHash = source.editSession?.resultVideoHash.orEmpty(),
            name = source.name.orEmpty(),
            date = source.lastUserActionEventDate ?: source.createdTime ?: Date(),
            orientation = Orientation.from(source.width ?: 0, source.height ?: 0),
            duration = (source.duration ?: 0).toLong(),
            thumbs = source.pictures?.sizes?.mapNotNull {
                // A size with no link is dropped from the list; a missing width or height is kept
                // as 0.
                Thumbnail(
                    it.link ?: return@mapNotNull null,
                    it.width ?: 0,
                    it.height ?: 0
                )
            }.orEmpty(),
            privacy = when (source.privacy?.let {
                // A video with no privacy data, or a privacy type with no branch below, maps to
                // Privacy.UNKNOWN.
                PrivacyUtils.getViewPrivacyType(it)
            }) {
                ViewPrivacyType.STOCK -> Privacy.STOCK
                ViewPrivacyType.ANYBODY -> Privacy.ANYBODY
                ViewPrivacyType.CONTACTS -> Privacy.CONTACTS
                ViewPrivacyType.DISABLE -> Privacy.DISABLE
                ViewPrivacyType.NOBODY -> Privacy.NOBODY
                ViewPrivacyType.PASSWORD -> Privacy.PASSWORD
                ViewPrivacyType.UNLISTED -> Privacy.UNLISTED
                ViewPrivacyType.USERS -> Privacy.USERS
                ViewPrivacyType.TVOD -> Privacy.TVOD
                else -> Privacy.UNKNOWN
            },
            stats = Statistic(plays = source.stats?.plays ?: 0),
            videoStatus = manager.resolveDownloadStatus(source.editSession?.vsid?.toString().orEmpty())
                ?: if (source.isPlayable == true) VideoStatusType.DONE else when (vimeoStatus) {
                    // These statuses are reached only when no download status was resolved and the
                    // video is not playable; a playable video is always DONE, whatever the Vimeo
                    // status says.
                    VimeoStatusType.AVAILABLE,
                    VimeoStatusType.UNAVAILABLE,
                    VimeoStatusType.TRANSCODE_STARTING,
                    VimeoStatusType.TRANSCODING,
                    VimeoStatusType.UPLOADING,
                    -> VideoStatusType.CREATING

                    // Any Vimeo status not listed as in progress (unknown status, transcoding or
                    // upload errors, quota or cap exceeded) is shown as an error, so a new server
                    // status only stops being an error once it is added to the in-progress branch.
                    VimeoStatusType.UNKNOWN,
                    VimeoStatusType.TRANSCODING_ERROR,
                    VimeoStatusType.QUOTA_EXCEEDED,
                    VimeoStatusType.TOTAL_CAP_EXCEEDED,
                    VimeoStatusType.UPLOADING_ERROR,
                    -> VideoStatusType.ERROR
                },
            magistoStatus = MagistoStatusType.UNKNOWN,
            vimeoStatus = vimeoStatus,
            link = SharedUrls(
                url = source.link.orEmpty(),
                magistoReview = source.reviewPage?.link
            ),
            playUrls = PlayableUrls(
                direct = FlowUtils.extractDownloadLinks(source),
                hls = source.play?.hls?.link,
                dash = source.play?.dash?.link,
            ),
            editSession = source.editSession?.let {
                // Each flag counts as true only when the server sends true, so a missing flag
                // reads as false. The fallback below instead assumes rated and max resolution and
                // sets isUnknown, so callers can tell "no edit session" from "all flags false".
                EditSession(
                    isMusicLicensed = it.isMusicLicensed == true,
                    isMaxResolution = it.isMaxResolution == true,
                    isRated = it.isRated == true,
                    hasWatermark = it.hasWatermark == true,
                    minTierForMovie = MinTierForMovie(
                        type = AccountTypeResolver.resolveAccountType(it.minTierForMovie),
                        exactTier = it.minTierForMovie
                    ),
                )
            } ?: EditSession(
                // Defaults used when the server sends no edit session
                isMusicLicensed = false,
                isRated = true,
                isMaxResolution = true,
                hasWatermark = false,
                minTierForMovie = MinTierForMovie(type = VimeoAccountType.BASIC, exactTier = null),
                isUnknown = true
            ),
            embed = Embed(
                html = source.embed?.html.orEmpty(),
            ),
            socialMedia = source.metadata?.connections?.publish?.let { publish ->
                PublishToSocial(
                    blockers = publish.publishBlockers?.let {
                        // Blockers are present only when the server sent publish blockers; an
                        // empty server list still yields empty facebook and youtube lists rather
                        // than null.
                        PublishBlockers(
                            facebook = PublishJobBlockersUtils.getFacebookTypes(it).toPublishBlockers(),
                            youtube = PublishJobBlockersUtils.getYouTubeTypes(it).toPublishBlockers()
                        )
                    },
                    constraints = publish.publishJobConstraints?.let {
                        // Constraints stay null per platform when that platform sends none, unlike
                        // attempts, which default to false.
                        PublishConstraints(
                            facebook = it.facebook?.toPublishConstraint(),
                            youtube = it.youtube?.toPublishConstraint()
                        )
                    },
                    attempts = PublishDestinations(
                        facebook = publish.publishJobAttempts?.facebook == true,
                        youtube = publish.publishJobAttempts?.youtube == true
                    ),
                    id = publish.identifier
                )
            },
            creationTime = source.createdTime,
            hasDeleteInteraction = source.metadata?.interactions?.delete?.uri != null,
            type = VideoType.VIMEO
        )
    }

    /**
     * The result is built into an ArrayList sized to the input, and its order matches the blocker
     * list from the utility.
     */
    private fun List<BlockerType>.toPublishBlockers(): ArrayList<PublishBlocker> =
        map {
            when (it) {
                BlockerType.DURATION -> PublishBlocker.DURATION
                BlockerType.SIZE -> PublishBlocker.SIZE
                BlockerType.FB_NO_PAGES -> PublishBlocker.FB_NO_PAGES
                BlockerType.YT_NO_CHANNEL -> PublishBlocker.YT_NO_CHANNEL
                BlockerType.LI_NO_ORGANIZATIONS -> PublishBlocker.LI_NO_ORGANIZATIONS
                BlockerType.UNKNOWN -> PublishBlocker.UNKNOWN
            }
        }.toCollection(ArrayList(size))

    /**
     * A missing limit becomes 0, so callers see 0 both for "no limit sent" and for a real zero.
     */
    private fun PlatformConstraint.toPublishConstraint(): PublishConstraint =
        PublishConstraint(maxDuration = duration ?: 0, maxSize = size ?: 0)
}
