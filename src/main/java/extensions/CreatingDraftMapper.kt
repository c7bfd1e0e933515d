package extensions

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.presentation.service.draft.CreatingDraft

/**
 * The preview draft standing in the video list for a draft still being created: in error once its
 * upload failed, else uploading.
 */
fun CreatingDraft.toDraftVideo(): PreviewDraft = PreviewDraft(
    vsid = vsid,
    name = name,
    hash = null,
    thumbnail = null,
    tier = null,
    status = when (processingInfo.uploadingState) {
        ProcessingState.UPLOAD_FAILED, ProcessingState.UPLOAD_FATAL_ERROR -> PreviewDraftStatus.Error()
        else -> PreviewDraftStatus.Uploading(0)
    },
    hasWatermark = false,
    url = null,
    storyboardId = null
)
