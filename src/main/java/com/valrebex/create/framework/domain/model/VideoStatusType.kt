package com.valrebex.create.framework.domain.model

/**
 * Status types for a current existing Video
 */
enum class VideoStatusType {
    /**
     * Video.valueOf parcels these by name, so renaming a constant breaks existing parcels.
     */
    CREATING,
    RENDERING_WATERMARK,
    DONE,
    ERROR,
    DOWNLOADING,
    DOWNLOADING_FAILED,
    DRAFT_SAVING,
    READY_TO_PREVIEW,
    DRAFT_CREATING,
    DRAFT_ERROR
}
