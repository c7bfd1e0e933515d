package mapper

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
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
import java.util.Date

/**
 * A preview draft as a row of the video list: a PREVIEW_DRAFT video that can be previewed once its
 * draft is done, private until it is published.
 */
fun PreviewDraft.toVideo(): Video {
    val videoStatus = when (status) {
        PreviewDraftStatus.Saving -> VideoStatusType.DRAFT_SAVING
        is PreviewDraftStatus.Uploading, is PreviewDraftStatus.Processing -> VideoStatusType.DRAFT_CREATING
        is PreviewDraftStatus.Error -> VideoStatusType.DRAFT_ERROR
        PreviewDraftStatus.Done -> VideoStatusType.READY_TO_PREVIEW
    }
    val magistoStatus = when (status) {
        PreviewDraftStatus.Saving, is PreviewDraftStatus.Uploading -> MagistoStatusType.UPLOADING
        is PreviewDraftStatus.Processing -> MagistoStatusType.PROCESSING
        is PreviewDraftStatus.Error -> MagistoStatusType.ERROR
        PreviewDraftStatus.Done -> MagistoStatusType.DRAFT
    }
    val files = url?.let { listOf(DownloadVideoFile(0, 1, 0L, it, Orientation.SQUARE)) }.orEmpty()
    return Video(
        null,
        vsid,
        hash.orEmpty(),
        name,
        Date(),
        Orientation.SQUARE,
        0L,
        thumbnail?.let { listOf(Thumbnail(it)) }.orEmpty(),
        Privacy.NOBODY,
        Statistic(0),
        videoStatus,
        VimeoStatusType.UNKNOWN,
        magistoStatus,
        status == PreviewDraftStatus.Done,
        null,
        PlayableUrls(files, null, null),
        EditSession(false, false, false, hasWatermark, MinTierForMovie(VimeoAccountType.safeValueOf(tier), tier)),
        null,
        null,
        null,
        true,
        VideoType.PREVIEW_DRAFT,
    )
}
