/*
 * Carries the file to upload and its processing result out of VideoTranscodingTask.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult

class UploadTaskResult(
    val mediaFile: MediaFile, val processingResult: ProcessingResult
) : VideoTranscodingTaskResult()
