/*
 * Contract for tracking draft creation, where each draft is keyed by a vsid. Callers upload or
 * delete media, attach payloads, drop bad footage or cancel uploads. Registered listeners observe
 * the processing state until the creation flow is reported finished.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.processing.VideoProcessingInfo
import com.beldarex.presentation.ui.creation.model.DraftPayload

interface CreateDraftProcessManager {

    fun uploadMedia(vsid: String, items: List<StoryMedia>, isOnlyLibrary: Boolean?)
    /**
     * The force argument defaults to false, so callers that omit it get the implementation's
     * non-forced handling.
     */
    fun addDraftPayload(draftPayload: DraftPayload, force: Boolean = false)
    fun removeBadFootage(vsid: String, badFootageUuids: List<String>, sendReport: Boolean)
    fun cancelUploadItem(vsid: String, itemUuid: String)
    fun cancelUpload(vsid: String)

    fun getCreatingDrafts(): List<CreatingDraft>

    fun addListener(listener: CreateDraftProcessingStateListener)
    fun removeListener(listener: CreateDraftProcessingStateListener)
    fun onCreationFlowFinished(vsid: String)
    fun hasUploadInProgress(): Boolean
    fun getVideoProcessingInfos(): Map<String, VideoProcessingInfo>
    fun deleteUploadedMedia(vsid: String, items: List<StoryMedia>)
}
