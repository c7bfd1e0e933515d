/*
 * Asks the upload repository whether a file already exists in the media library for a vsid and
 * optional service name. It logs the outcome and returns the repository's result unchanged. On
 * success, the returned value is logged as videoHash.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask

internal class MediaLibTask(
    private val fileName: String,
    private val vsid: String,
    private val serviceName: String?,
    private val mediaUploadRepository: MediaUploadRepository,
    parent: BaseTask<*, *>
) : BaseTask<String?, MediaUploadRepository.Error>(parent) {

    override suspend fun runInternal(): Result<String?, MediaUploadRepository.Error> {
        val result = mediaUploadRepository.medialibExists(fileName, vsid, serviceName)
        if (result.isSuccess) {
            logI(
                "Success from API vsid: $vsid, fileName: $fileName, serviceName: $serviceName, videoHash: ${result.getOrThrow()}"
            )
        }
        if (result.isFailure) {
            result.errorOrThrow()
            logE(
                "Fail from API vsid: $vsid, fileName: $fileName, serviceName: $serviceName"
            )
        }

        // Returned as received, so callers get the nullable success value or the repository error
        // directly.
        return result
    }
}
