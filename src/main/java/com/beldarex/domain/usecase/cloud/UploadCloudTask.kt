/*
 * Runs one upload of a cloud-service media file as a child task. It asks the repository to upload
 * the file and returns the service's hash at once if the media is already available. Otherwise it
 * polls upload progress every two seconds and publishes each reading as the task's progress until
 * the reading is exactly 1. Repository failures are logged and returned as the task's error.
 */
package com.beldarex.domain.usecase.cloud

import kotlinx.coroutines.delay
import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.MediaUploadTaskResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.getOrError

class UploadCloudTask(
    private val vsid: String,
    private val mediaFile: MediaFile,
    private val uploadRepository: MediaUploadRepository,
    parent: BaseTask<*, *>
) : BaseTask<MediaUploadTaskResult, MediaUploadRepository.Error>(parent) {

    override suspend fun runInternal(): Result<MediaUploadTaskResult, MediaUploadRepository.Error> {

        //Trigger send file to API
        var latestProgressFromAPI: Float = 0f
        uploadRepository.uploadServiceMedia(vsid, mediaFile).apply {
            if (isSuccess()) {
                // A success is expected to carry an UploadServiceMediaResult, and the cast throws
                // if it holds another type.
                val uploadServiceMediaResult = getOrThrow() as UploadServiceMediaResult

                // When the service already has the media, no polling is done and the hash is
                // returned directly.
                if (uploadServiceMediaResult.isAvailable) {
                    return Result.success(MediaUploadTaskResult(uploadServiceMediaResult.hash))
                }

                this@UploadCloudTask.logI("Success uploading cloud file vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}, serviceName: ${mediaFile.serviceName}")
                //Then check for upload progress until OK
                while (latestProgressFromAPI != 1f) {
                    this@UploadCloudTask.logI("Checking progress from API vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}, serviceName: ${mediaFile.serviceName}")
                    uploadRepository.uploadCloudProgress(
                        vsid,
                        mediaFile
                    ).getOrError().also {
                        latestProgressFromAPI = it.toFloat()
                        this@UploadCloudTask.progress = latestProgressFromAPI
                    }
                    // waits 2 seconds before polling again
                    delay(2000L)
                }
                return Result.success(MediaUploadTaskResult(uploadServiceMediaResult.hash))
            }
            if(isFailure()){
                this@UploadCloudTask.logE("Error uploading cloud file vsid: $vsid, fileName: ${mediaFile.fileName}, fileId: ${mediaFile.fileId}, serviceName: ${mediaFile.serviceName}")
                return Result.error(errorOrThrow() as MediaUploadRepository.Error)
            }
        }
        // Reached only when the result is neither a success nor a failure.
        return Result.error(MediaUploadRepository.Error.GeneralError)
    }
}
