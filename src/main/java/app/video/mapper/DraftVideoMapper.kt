package app.video.mapper

import app.videostatus.VideoStatusMapper
import com.beldarex.data.api.entity.response.DraftJson
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.processing.ProcessingDraft
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.EditSession
import com.valrebex.create.framework.domain.model.MagistoStatusType
import com.valrebex.create.framework.domain.model.MinTierForMovie
import com.valrebex.create.framework.domain.model.Orientation
import com.valrebex.create.framework.domain.model.PlayableUrls
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Statistic
import com.valrebex.create.framework.domain.model.Thumbnail
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoStatusType
import com.valrebex.create.framework.domain.model.VideoType
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.valrebex.create.framework.domain.model.VimeoStatusType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * DraftMapper implement for filling Video object with available data
 * and status from video status manager
 *
 */
internal class DraftVideoMapper(
    private val manager: VideoStatusMapper
) : DraftMapper {

    /**
     * Shared by every mapping call: parses timestamps with no zone suffix as GMT, so "HH:mm:ss"
     * text is read as UTC wall time whatever the device zone is.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }

    /**
     * Builds a new draft-type Video from a server draft; engagement fields are fixed (no views,
     * private to nobody, Vimeo status UNKNOWN), and the playback status comes from the shared
     * VideoStatusMapper.
     */
    override fun fromDraftJson(source: DraftJson): Video {
        // "LND" gives LANDSCAPE and "PRT" gives PORTRAIT; any other code, null included, falls
        // back to SQUARE.
        val orientation: Orientation = when (source.ornt) {
            "LND" -> Orientation.LANDSCAPE
            "PRT" -> Orientation.PORTRAIT
            else -> Orientation.SQUARE
        }

        val magistoStatus = MagistoStatusType.safeValueOf(source.status)
        val vimeoId = source.vimeoVideoId
        val vsId = source.vsid
        // A missing hash becomes an empty string, because Video takes a non-null hash.
        val hash = source.hash.orEmpty()
        val title = source.title

        // A malformed date is not caught here; the parse error propagates to the caller
        val date: Date = dateFormat.parse(source.date) ?: Date()

        val thumbnail = source.thumb
        val thumbnails = listOf(Thumbnail(url = thumbnail))
        val privacy = Privacy.NOBODY
        val statistic = Statistic(0)
        // Status is resolved from the Magisto state together with the vsid, so the same state can
        // map differently for different sessions.
        val videoStatus = manager.resolveStatus(magistoStatus, source.vsid)
        val vimeoStatus: VimeoStatusType = VimeoStatusType.UNKNOWN
        // Only DRAFT and DONE mark the video playable; every other state, including one produced
        // from an unrecognised status string, leaves it not playable.
        val isDraftOrDone = magistoStatus == MagistoStatusType.DRAFT || magistoStatus == MagistoStatusType.DONE
        // A single download file is always created; a null direct URL becomes an empty string
        // rather than an empty file list.
        val playableUrls = PlayableUrls(
            listOf(
                DownloadVideoFile(
                    0,
                    1,
                    0L,
                    source.videoDirectUrl.orEmpty(),
                    orientation
                )
            ),
            null,
            null
        )
        val editSession = EditSession(
            false,
            false,
            false,
            hasWatermark = source.watermark == true || source.hasWatermark == true,
            minTierForMovie = MinTierForMovie(
                VimeoAccountType.BASIC,
                null
            )
        )
        val videoType = VideoType.DRAFT

        // The unnamed arguments fill their positions in Video's constructor in order, so adding or
        // reordering parameters there would silently shift these values.
        return Video(
            vimeoVideoId = vimeoId,
            vsid = vsId,
            hash = hash,
            name = title,
            lastUserActionDate = date,
            orientation = orientation,
            0L,
            thumbnails = thumbnails,
            privacy = privacy,
            statistic = statistic,
            status = videoStatus,
            vimeoStatus = vimeoStatus,
            magistoStatus = magistoStatus,
            isPlayable = isDraftOrDone,
            null,
            playableUrls = playableUrls,
            editSession = editSession,
            null,
            null,
            null,
            true,
            type = videoType
        )
    }

    /**
     * Refreshes an existing Video from a processing draft. Fields not named in the copy below
     * (name, date, vsid, orientation, privacy, statistic) are kept from the old video.
     */
    override fun updateVideo(video: Video, draft: ProcessingDraft): Video =
        video.run {
            val magistoStatus = MagistoStatusType.safeValueOf(draft.sessionStatus)
            val hash = draft.hash
            // vsid here is the existing video's, since run makes the video the receiver.
            val videoStatus = manager.resolveStatus(magistoStatus, vsid)
            val vimeoStatus: VimeoStatusType = VimeoStatusType.UNKNOWN
            val isDraftOrDone = magistoStatus == MagistoStatusType.DRAFT || magistoStatus == MagistoStatusType.DONE
            // A blank draft thumbnail keeps the video's current thumbnails instead of wiping them.
            val urlList = draft.takeIf { it.thumb.isNotBlank() }?.run {
                listOf(Thumbnail(url = thumb))
            }
            val attachedThumbnails = urlList ?: thumbnails
            // The watermark always follows the draft, even when the rest of the edit session is
            // kept.
            val editSessionWithWatermark = editSession.copy(hasWatermark = draft.hasWatermark)
            // Inside this run the draft is the innermost receiver, so url, width and height are
            // looked up on the draft first; the takeIf guarantees url is non-null for the !!
            // below.
            val playableUrlsOriginal = draft.takeIf { it.url != null }?.run {
                // copy keeps the other PlayableUrls fields and replaces only the file list with
                // one file sized from the draft.
                playableUrls.copy(files =
                listOf(
                    DownloadVideoFile(
                        width,
                        height,
                        0L,
                        url!!,
                        orientation = Orientation.from(width, height)
                    )
                )
                )
            }
            // The hash is overwritten unconditionally, and the Vimeo status is reset to UNKNOWN on
            // every update.
            copy(
                hash = hash,
                thumbnails = attachedThumbnails,
                status = videoStatus,
                vimeoStatus = vimeoStatus,
                magistoStatus = magistoStatus,
                isPlayable = isDraftOrDone,
                playableUrls = playableUrlsOriginal ?: playableUrls,
                editSession = editSessionWithWatermark
            )
        }

    /**
     * Same mapping as fromDraftJson but from the domain Draft. It differs in a few cases: a null
     * date gives the current time instead of reaching the parser, and a single watermark flag is
     * read as is.
     */
    override fun fromDraft(source: Draft): Video {
        val orientation: Orientation = when (source.ornt) {
            "LND" -> Orientation.LANDSCAPE
            "PRT" -> Orientation.PORTRAIT
            else -> Orientation.SQUARE
        }

        val magistoStatus = MagistoStatusType.safeValueOf(source.status)
        val vimeoId = source.vimeoId
        val vsId = source.vsid
        val hash = source.hash
        val title = source.title
        // A non-null but malformed date still throws from parse; only null falls back to now.
        val date: Date = source.date?.let(dateFormat::parse) ?: Date()
        val thumbnail = source.thumb
        val thumbnails = listOf(Thumbnail(url = thumbnail))
        val privacy = Privacy.NOBODY
        val statistic = Statistic(0)
        val videoStatus = manager.resolveStatus(magistoStatus, source.vsid)
        val vimeoStatus: VimeoStatusType = VimeoStatusType.UNKNOWN
        val isDraftOrDone = magistoStatus == MagistoStatusType.DRAFT || magistoStatus == MagistoStatusType.DONE
        val playableUrls = PlayableUrls(
            listOf(
                DownloadVideoFile(
                    0,
                    1,
                    0L,
                    source.videoDirectUrl.orEmpty(),
                    orientation
                )
            ),
            null,
            null
        )
        val editSession = EditSession(
            false,
            false,
            false,
            hasWatermark = source.hasWatermark,
            minTierForMovie = MinTierForMovie(VimeoAccountType.BASIC, null)
        )
        val videoType = VideoType.DRAFT

        return Video(
            vimeoVideoId = vimeoId,
            vsid = vsId,
            hash = hash.orEmpty(),
            name = title,
            lastUserActionDate = date,
            orientation = orientation,
            0L,
            thumbnails = thumbnails,
            privacy = privacy,
            statistic = statistic,
            status = videoStatus,
            vimeoStatus = vimeoStatus,
            magistoStatus = magistoStatus,
            isPlayable = isDraftOrDone,
            null,
            playableUrls = playableUrls,
            editSession = editSession,
            null,
            null,
            null,
            true,
            type = videoType
        )
    }
}
