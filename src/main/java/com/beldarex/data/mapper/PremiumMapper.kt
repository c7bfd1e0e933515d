package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.ChunkInfoResponse
import com.beldarex.data.api.entity.response.ClipResponse
import com.beldarex.data.api.entity.response.PremiumUploadResponse
import com.beldarex.data.api.entity.response.QualitiesResponse
import com.beldarex.data.api.entity.response.VimeoIdResponse
import com.beldarex.domain.model.ChunkInfo
import com.beldarex.domain.model.Clip
import com.beldarex.domain.model.PremiumUpload
import com.beldarex.domain.model.Qualities

/**
 * Fields are copied one to one, and a null clips list stays null instead of becoming an empty
 * list.
 */
internal fun PremiumUploadResponse.toPremiumUpload(): PremiumUpload {
    return PremiumUpload(
        status = toDomainStatus(),
        url = url,
        h = h,
        prid = prid,
        vsid = vsid,
        qualityWarning = qualityWarning,
        itemStatus = itemStatus,
        itemType = itemType,
        recommendedType = recommendedType,
        clips = clips?.map { clipResponse -> clipResponse.toClip() }
    )
}

internal fun PremiumUploadResponse.toDomainStatus(): PremiumUpload.Status {
    // Matching is exact and case sensitive, so a value such as "ready" or any string not listed
    // falls through to UNKNOWN instead of throwing.
    return when (this.status) {
        "UPLOAD" -> PremiumUpload.Status.UPLOAD
        "PAY" -> PremiumUpload.Status.PAY
        "FAIL" -> PremiumUpload.Status.FAIL
        "WAIT" -> PremiumUpload.Status.WAIT
        "ERROR" -> PremiumUpload.Status.ERROR
        "READY" -> PremiumUpload.Status.READY
        "UNAVAILABLE" -> PremiumUpload.Status.UNAVAILABLE
        else -> PremiumUpload.Status.UNKNOWN
    }
}

internal fun ClipResponse.toClip(): Clip {
    // A missing chunksInfo maps to null, while qualities is always converted.
    return Clip(
        chunksInfo = this.chunksInfo?.toChunkInfo(),
        hash = this.hash,
        endTime = this.endTime,
        qualities = this.qualities.toQualities(),
        contentType = this.contentType,
        fps = this.fps,
        width = this.width,
        height = this.height,
        startTime = this.startTime,
        clientFileId = this.clientFileId,
        uploadFile = this.uploadFile,
    )
}

internal fun ChunkInfoResponse.toChunkInfo(): ChunkInfo = ChunkInfo(
    chunksNum = this.chunksNum,
    chunkSize = this.chunkSize
)

internal fun QualitiesResponse.toQualities(): Qualities {
    // Takes the first non-null value in the order SD, HQ, HD, FullHD, and falls back to 0 when all
    // four are null. For example, SD null and HQ 720 gives 720.
    val highResWidth = this.qualitySD ?: this.qualityHQ ?: this.qualityHD
    ?: this.qualityFullHD ?: 0
    return Qualities(
        highResWidth
    )
}

internal fun VimeoIdResponse.toVimeoId() = this.vimeoId
