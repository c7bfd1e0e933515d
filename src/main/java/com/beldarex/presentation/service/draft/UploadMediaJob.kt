/*
 * Uploads a draft's media items and merges the results with any upload metadata already stored for
 * the same vsid. Library-only uploads are wrapped in start and finish events on the upload event
 * delegate and use a separate flow name. When the draft has exactly one entry in uploadJobs, the
 * merged results set the final uploading state. Any error marks the upload failed and may stop the
 * service; otherwise it succeeds, and the video session is finished if making already succeeded.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.model.toMediaFile
import logging.AppLogger

internal suspend fun CreateDraftService.uploadMediaJob(
    isOnlyLibrary: Boolean?,
    vsid: String,
    items: List<StoryMedia>
) {
    // A null or false isOnlyLibrary takes the wizard path; only true sends the upload-start event.
    val sceneId = if (isOnlyLibrary == true) {
        uploadMediaEventDelegate.setUploadingStarted(vsid, items)
        "upload_media"
    } else {
        "wizard"
    }

    var uploadedItems = uploadRepository.uploadMedia(
        vsid = vsid,
        items = items.map { it.toMediaFile() },
        transcodingInfo = transcodingProvider.getDraftTranscodingParams(),
        uploadMessenger = uploadMessenger,
        flow = sceneId,
        isOnlyLibrary = isOnlyLibrary,
        itemJobCreatedCallback = ::uploadItemJobCreated,
        hashReceived = ::hashReceived
    )

    if (isOnlyLibrary == true) {
        uploadMediaEventDelegate.setUploadingFinished(vsid)
    }
    AppLogger.instance.debug("uploadMedia finished: vsid= [$vsid]")

    val previousMeta = uploadMetaRepository.getUploadMeta(vsid)
    if (previousMeta == null) {
        uploadMetaRepository.save(vsid, uploadedItems)
    } else {
        // Earlier results come first and new ones are appended, with no duplicate removal, so [a]
        // plus [a, b] gives [a, a, b].
        val uniqueResults = ArrayList(previousMeta).apply { addAll(ArrayList(uploadedItems)) }
        uploadMetaRepository.save(vsid, uniqueResults)
    }
    // The local list is rebuilt the same way, so the checks below see every result recorded for
    // the vsid.
    uploadedItems = previousMeta?.plus(uploadedItems) ?: uploadedItems

    val uploadJobs = uploadJobs[vsid]
    // the final uploading state is set only when this is the last upload job of the draft
    if (uploadJobs != null && uploadJobs.size == 1) {
        saveLocalAssetsCountInfo(vsid, items, uploadedItems)

        val isUploadError = uploadedItems.any(DraftUploadMeta::isError)
        if (isUploadError) {
            updateUploadingState(vsid, ProcessingState.UPLOAD_FAILED)
            stopServiceIfNeeded()
        } else {
            updateUploadingState(vsid, ProcessingState.UPLOAD_SUCCEEDED)
            val processingInfo = videoProcessingInfo[vsid]
            if (processingInfo?.makeState == ProcessingState.MAKE_SUCCEEDED) {
                finishVideoSession(vsid)
            }
        }
    }
}
