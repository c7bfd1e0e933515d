/*
 * Converts preview drafts between the storage entity and the domain model, in both directions. The
 * entity stores status as an enum plus separate progress and sessionStatus columns. The domain
 * model folds these into a single status value.
 */
package mapper

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.valrebex.create.framework.data.storage.entity.PreviewDraftEntity
import com.valrebex.create.framework.data.storage.entity.PreviewDraftStatusEntity

fun PreviewDraftEntity.toDomain(): PreviewDraft =
    PreviewDraft(
        vsid = vsid,
        name = name,
        hash = hash,
        thumbnail = thumbnail,
        tier = tier,
        status = when (status) {
            // A stored null progress becomes 0, so an UPLOADING row saved without progress reads
            // back as Uploading(progress = 0).
            PreviewDraftStatusEntity.UPLOADING -> PreviewDraftStatus.Uploading(
                progress = progress ?: 0
            )
            PreviewDraftStatusEntity.PROCESSING -> PreviewDraftStatus.Processing(
                progress = progress ?: 0,
                status = sessionStatus
            )
            // For ERROR, DONE and SAVING, any stored progress or sessionStatus is dropped.
            PreviewDraftStatusEntity.ERROR -> PreviewDraftStatus.Error()
            PreviewDraftStatusEntity.DONE -> PreviewDraftStatus.Done
            PreviewDraftStatusEntity.SAVING -> PreviewDraftStatus.Saving
        },
        hasWatermark = hasWatermark,
        url = url,
        storyboardId = storyboardId
    )

/**
 * The uploadId argument is written into the entity's teamId column.
 */
fun PreviewDraft.toEntity(uploadId: String?): PreviewDraftEntity =
    PreviewDraftEntity(
        vsid = vsid,
        name = name,
        hash = hash,
        thumbnail = thumbnail,
        tier = tier,
        teamId = uploadId,
        status = when (status) {
            // Saving and Done are matched by equality, while the other statuses are matched by
            // type.
            PreviewDraftStatus.Saving -> PreviewDraftStatusEntity.SAVING
            is PreviewDraftStatus.Uploading -> PreviewDraftStatusEntity.UPLOADING
            is PreviewDraftStatus.Processing -> PreviewDraftStatusEntity.PROCESSING
            is PreviewDraftStatus.Error -> PreviewDraftStatusEntity.ERROR
            PreviewDraftStatus.Done -> PreviewDraftStatusEntity.DONE
        },
        progress = (status as? PreviewDraftStatus.Progress)?.progress,
        hasWatermark = hasWatermark,
        url = url,
        storyboardId = storyboardId,
        sessionStatus = (status as? PreviewDraftStatus.Processing)?.status
    )
