/*
 * Open base result of VideoTranscodingTask; UploadTaskResult extends it with the output file.
 */
package com.beldarex.domain.usecase.local.video

open class VideoTranscodingTaskResult
