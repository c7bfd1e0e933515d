/*
 * Groups upload records under a vsid and converts each record to a DraftUploadMeta.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.draft.DraftUploadStatus

data class UploadMetaEntity(
    var vsid: String,
    var data: List<UploadData>
)

fun UploadData.toDraftUploadMeta(): DraftUploadMeta =
    DraftUploadMeta(
        fileId,
        when (status) {
            /**
             * Status holds an enum ordinal; only the SUCCESS and ERROR ordinals convert, and any
             * other number throws.
             */
            DraftUploadStatus.SUCCESS.ordinal -> DraftUploadStatus.SUCCESS
            DraftUploadStatus.ERROR.ordinal -> DraftUploadStatus.ERROR
            else -> throw IllegalArgumentException("incorrect DraftUploadStatus = [$status]")
        },
        hash,
        uuid
    )
