/*
 * Asks the upload repository for chunk info for one media file, after measuring the file itself.
 * For videos, width, height and duration come from the transcoder reading the file at fileId. For
 * other files, the stored width and height are used with a duration of zero. The repository's
 * result is logged and returned unchanged. Anything thrown becomes a GetFileInfoError carrying the
 * exception's message.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.millisecondsToSeconds
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.transcoding.MediaTranscoder
import java.io.File

internal class GetMediaInfoTask(
    private val vsid: String,
    private val mediaFile: MediaFile,
    private val transcoder: MediaTranscoder,
    private val mediaUploadRepository: MediaUploadRepository,
    private val isOnlyLibrary: Boolean?,
    parent: BaseTask<*, *>
) : BaseTask<ChunksInfo, MediaUploadRepository.Error>(parent) {

    override suspend fun runInternal(): Result<ChunksInfo, MediaUploadRepository.Error> {
        // The try covers both the transcoder read and the repository call, so a throw from either
        // becomes an error result instead of leaving the task.
        return try {
            val (width: Int, height: Int, duration: Float) = if (mediaFile.isVideoFile) {
                // A null from getVideoInfo makes !! throw NullPointerException, which the catch
                // below turns into GetFileInfoError.
                transcoder.getVideoInfo(File(mediaFile.fileId))!!.run {
                    Triple(width, height, duration.millisecondsToSeconds())
                }
            } else {
                Triple(mediaFile.width, mediaFile.height, 0f)
            }
            // The request names the file by clientFileId, while the video was read from the path
            // in fileId, and it always expects one chunk.
            val result = mediaUploadRepository.getChunksInfo(
                vsid = vsid,
                fileId = mediaFile.clientFileId,
                fileName = mediaFile.fileName,
                width = width,
                height = height,
                expectChunks = 1,
                duration = duration,
                creationDate = mediaFile.creationDate,
                isOnlyLibrary = isOnlyLibrary
            )
            // These checks only log; result itself is returned unchanged at the end.
            if (result.isSuccess) {
                val chunksInfo = result.getOrThrow()
                logI(
                    "Success vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}, " +
                            "chunksInfo: $chunksInfo, creationDate: ${mediaFile.creationDate}"
                )
            }
            if (result.isFailure) {
                val failure = result.errorOrThrow()
                logE(
                    "Error vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}, error: $failure"
                )
            }
            result
        } catch (e: Throwable) {
            logE(
                "Error happened with vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}: ${e.message}"
            )
            Result.error(
                MediaUploadRepository.Error.GetFileInfoError(e.message)
            )
        }
    }
}
