/*
 * Maps a domain Video and the viewing account to a UiVideo for display. buildInfo derives each
 * display field independently from the video's status, thumbnails, statistics and edit session,
 * and formats text through Android string and plural resources from the supplied Context. A video
 * in watermark rendering or preview-draft state gets no thumbnail, no stats line and no upgrade
 * flag.
 */
package videoinfo

import android.content.Context
import com.beldarex.domain.model.WatermarkModel
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.create.framework.domain.model.PublishDestinations
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.vimeocreate.videoeditor.moviemaker.R
import formatting.lastUserActionDate
import mapper.UiVideoMapper
import ui.video.UiVideo

/**
 * Holds only the Context used to resolve strings and plurals, so each buildInfo call depends
 * solely on its arguments.
 */
class VideoInfoBuilder(private val context: Context) : UiVideoMapper {

    override fun buildInfo(
        video: Video,
        account: MagistoUser,
        watermarkModel: WatermarkModel?
    ): UiVideo {
        // Missing social publish info counts as published on neither Facebook nor YouTube.
        val publishDestinations = video.publishToSocial?.publishDestinations
            ?: PublishDestinations(false, false)

        // This draft flag suppresses the thumbnail, the stats line and the upgrade requirement
        // below.
        val isDraft = video.status == VideoStatusType.RENDERING_WATERMARK || video.isPreviewDraft()
        val resources = context.resources

        // Null, empty or whitespace-only names fall back to the localized untitled string.
        val videoName: String = video.name.let { name ->
            if (name.isNullOrBlank()) {
                resources.getString(R.string.untitled)
            } else {
                name
            }
        }

        // Prefers the thumbnail at THUMBNAIL_INDEX, capped to the last one; with two thumbnails
        // the index becomes 1. An empty list gives lastIndex -1, so getOrNull yields null.
        val thumb: String? = if (isDraft) null
        else video.thumbnails
            .getOrNull(THUMBNAIL_INDEX.coerceAtMost(video.thumbnails.lastIndex))?.url

        // Only playable, non-draft videos that are not being created get a stats line: the
        // plays-count plural and the last-action date joined by " • ".
        val videoStats: String? = when {
            !isDraft && video.isPlayable() && !video.isCreating() -> {
                val playsCount = video.statistic.playsCount

                listOf(
                    context.resources.getQuantityString(R.plurals.saved_video_views, playsCount, playsCount),
                    lastUserActionDate(video.lastUserActionDate, resources)
                ).joinToString(" • ")
            }
            else -> null
        }

        val isPublishedOnFacebook: Boolean = publishDestinations.facebookPublished
        val isPublishedOnYoutube: Boolean = publishDestinations.youtubePublished
        // An upgrade is needed when the account's active package does not weigh enough for the
        // movie's minimum tier; a missing tier is mapped through orUnknown first.
        val requireUpgrade: Boolean = !isDraft && !video.isCreating() &&
            !account.activePackage.isWeightEnoughFor(
                video.editSession.minTierForMovie.accountType.orUnknown()
            )

        // Computed regardless of the draft state, unlike requireUpgrade.
        val expectedAccount: VimeoAccountType = video.editSession.minTierForMovie.accountType.orUnknown()

        // Guests see square videos as square and everything else as landscape; other accounts
        // always get landscape.
        val aspectRatio: Orientation =
            if (account.isGuest) {
                if (video.orientation != Orientation.SQUARE) Orientation.LANDSCAPE else Orientation.SQUARE
            } else {
                Orientation.LANDSCAPE
            }

        val status: VideoStatusType = video.status

        // Formats as minutes:seconds, e.g. 125 seconds gives 125000 ms, 125 % 60 = 5 seconds and 2
        // minutes, so "02:05". Minutes are not wrapped, so 3600 seconds gives "60:00". Unplayable
        // videos or a duration of zero or less give null.
        val videoDuration: String? =
            if (video.isPlayable()) video.durationInSeconds.takeIf { it > 0 }?.let {
                val wholeSeconds = it.toLong() * 1000L
                val wholeSecondsFormatted = wholeSeconds / 1000L % 60L
                val wholeMinutesFormatted = wholeSeconds / (1000L * 60L)
                "${wholeMinutesFormatted.toString().padStart(2, '0')}:" +
                    wholeSecondsFormatted.toString().padStart(2, '0')
            } else null

        // A when used as a value must cover every VideoStatusType, so a new status needs a branch
        // here; DONE shows no status text.
        val videoStatus = when (video.status) {
            VideoStatusType.DONE -> null
            VideoStatusType.ERROR,
            VideoStatusType.DRAFT_ERROR -> resources.getString(R.string.status_creating_error)
            VideoStatusType.RENDERING_WATERMARK -> resources.getString(R.string.status_rendering)
            VideoStatusType.CREATING,
            VideoStatusType.DRAFT_CREATING -> resources.getString(R.string.status_creating)
            VideoStatusType.DOWNLOADING -> resources.getString(R.string.download_progress)
            VideoStatusType.DOWNLOADING_FAILED -> resources.getString(R.string.download_error)
            VideoStatusType.DRAFT_SAVING -> resources.getString(R.string.status_saving)
            VideoStatusType.READY_TO_PREVIEW -> resources.getString(R.string.status_ready_to_preview)
        }

        // False for guests; true for a failed download or whenever isError reports an error.
        val isDownloadErrorVisible: Boolean = !account.isGuest &&
            (video.status == VideoStatusType.DOWNLOADING_FAILED || video.isError())

        // False for guests and while the video is downloading or its draft is saving.
        val isMenuButtonVisible: Boolean = !account.isGuest && video.status !in
            listOf(VideoStatusType.DOWNLOADING, VideoStatusType.DRAFT_SAVING)

        // The action is visible by the menu flag but clickable only by the download-error flag.
        return UiVideo(
            vsid = video.vsid,
            formattedName = videoName,
            thumbnailUrl = thumb,
            formattedDescription = videoStats,
            isFacebookPublished = isPublishedOnFacebook,
            isYoutubePublished = isPublishedOnYoutube,
            requiresUpgrade = requireUpgrade,
            requiredAccountType = expectedAccount,
            thumbnailOrientation = aspectRatio,
            watermark = watermarkModel,
            status = status,
            formattedStatus = videoStatus,
            formattedDuration = videoDuration,
            isVideoActionVisible = isMenuButtonVisible,
            isVideoActionClickable = isDownloadErrorVisible
        )
    }

    private companion object {
        /**
         * Zero-based, so the fourth thumbnail is preferred.
         */
        private const val THUMBNAIL_INDEX = 3
    }
}
