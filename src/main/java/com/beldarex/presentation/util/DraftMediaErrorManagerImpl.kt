/*
 * Turns a draft's failed uploads into exactly one of three callbacks, or none.
 * getErrorUploadMediaData loads the draft's creation model and upload metadata, and matches media
 * by uuid against the metadata entries marked as errors. Matched media are reported as bad
 * footage, together with whether the remaining media still suffice for a draft. When nothing
 * matches, showRegularError falls back to a string of formatted file names, or to a general error
 * if that string is empty. Each step reads the repositories afresh, so results reflect their state
 * at each call.
 */
package com.beldarex.presentation.util

import android.content.Context
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.Result
import com.beldarex.domain.model.CreationModel
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.ui.base.hasEnoughStoryMediaForDraft
import com.beldarex.presentation.ui.creation.model.DraftUIModel
import logging.AppLogger

internal class DraftMediaErrorManagerImpl(
    private val context: Context,
    private val creationFlowRepository: CreationFlowRepository,
    private val uploadMetaRepository: UploadMetaRepository,
    private val creationFlowFeatureManager: CreationFlowFeatureManager
) : DraftMediaErrorManager {

    /**
     * A failed model load leads to onGeneralError, and a null result from getUploadMeta leads to
     * no callback at all.
     */
    override suspend fun getErrorUploadMediaData(
        draft: DraftUIModel,
        onErrorFileNames: (String) -> Unit,
        onErrorBadFootage: (BadFootageData, CreationModel) -> Unit,
        onGeneralError: () -> Unit,
    ) {
        AppLogger.log("Bad footage: feature is enabled, vsid = [${draft.vsid}]")
        val result = creationFlowRepository.getCreationModel(draft.vsid)
        if (result.isSuccess()) {
            val creationModel = result.getOrThrow()
            uploadMetaRepository.getUploadMeta(creationModel.vsid)?.let { uplordMeta ->
                val uploadMetaUuids = uplordMeta.filter { it.isError() }.map { it.uuid }
                val errorStoryMedia = creationModel.media.filter { uploadMetaUuids.contains(it.uuid) }
                if (errorStoryMedia.isEmpty()) {
                    showRegularError(draft.vsid, onErrorFileNames, onGeneralError)
                } else {
                    // Media keep their original order with the failed ones removed: media A, B, C
                    // with B failed leaves A, C. These are checked against the minimum draft
                    // duration and image duration to set canCreateDraft.
                    val validStoryMedia = creationModel.media.toMutableList().apply {
                        removeAll(errorStoryMedia)
                    }
                    onErrorBadFootage(
                        BadFootageData(
                            vsid = creationModel.vsid,
                            mediaSourceItems = errorStoryMedia.map { it.toBadFootageMediaSource() },
                            videoTitle = draft.title,
                            canCreateDraft =
                                validStoryMedia.hasEnoughStoryMediaForDraft(
                                    creationFlowFeatureManager.provideMinimumDraftDuration(),
                                    creationFlowFeatureManager.provideImageDuration()
                                )
                        ), creationModel
                    )
                }
            }
        } else if (result.isFailure()) {
            result.errorOrThrow()
            onGeneralError()
        }
    }

    private suspend fun showRegularError(
        vsid: String,
        onErrorFileNames: (String) -> Unit,
        onGeneralError: () -> Unit
    ) {
        val errorUploadFileNames = getErrorUploadFileNames(vsid)
        // An empty string means no matching media, null metadata or a failed model load, so the
        // general error is shown instead.
        if (errorUploadFileNames.isEmpty()) {
            onGeneralError()
        } else {
            // The file names are looked up once more before being reported
            onErrorFileNames(getErrorUploadFileNames(vsid))
        }
    }

    /**
     * Appends one core_error_file_name string per failed media with no separator, so files named a
     * and b give their two formatted strings back to back. Returns an empty string when metadata
     * is null, the model load fails, or nothing matches.
     */
    private suspend fun getErrorUploadFileNames(vsid: String): String {
        val stringBuilder = StringBuilder()
        uploadMetaRepository.getUploadMeta(vsid)?.let { uploadMeta ->
            val result = creationFlowRepository.getCreationModel(vsid)
            if (result.isSuccess()) {
                val creationModel = result.getOrThrow()
                val errorUploadUuids = uploadMeta.filter { it.isError() }.map { it.uuid }
                val errorUploadMedia = creationModel.media
                    .filter { media -> errorUploadUuids.contains(media.uuid) }
                errorUploadMedia.forEach { storyMedia ->
                    stringBuilder.append(
                        context.getString(R.string.core_error_file_name, storyMedia.name)
                    )
                }
                AppLogger.log("getErrorUploadFileNames: result.isSuccess = $stringBuilder")
                return stringBuilder.toString()
            }
        }

        AppLogger.log("getErrorUploadFileNames: result.error = $stringBuilder")

        return stringBuilder.toString()
    }
}
