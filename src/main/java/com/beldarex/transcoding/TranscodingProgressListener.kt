package com.beldarex.transcoding

/**
 * TranscodingProgressListener is an interface for handling the progress and success or failure of a transcoding operation.
 * Implementations of this interface should provide methods to handle progress updates, errors, and success.
 */
interface TranscodingProgressListener {

    /**
     * This method is called before work has started.
     *
     * @param transcoderFallbackType the fallback transcoder to be used if the current transcoding
     * process fails. The value will be of the type [TranscoderFallbackType].
     */
    fun onTranscodingStarted(transcoderFallbackType: TranscoderFallbackType)

    /**
     * This method is called by the transcoder when it has completed the transcoding work.
     *
     * @param existedFile a Boolean value indicating whether the transcoder has produced a new file or used an existing one.
     * If `true`, an existing file was used. If `false`, the transcoding process
     * produced a new file.
     */
    fun onTranscodingSuccess(existedFile: Boolean)

    /**
     * Called when there is an error during the transcoding process.
     *
     * @param transcoderCodec the transcoder that was used for the transcoding operation.
     * @param transcodingParams the parameters used for the transcoding operation.
     * @param queueSize the size of the transcoding queue.
     * @param error the Throwable that represents the error that occurred.
     */
    fun onTranscodingError(
        transcoderCodec: String,
        transcodingParams: TranscodingParams,
        queueSize: Int,
        error: Throwable,
    )

    /**
     * This method is called by the transcoder when progress has changed.
     *
     * @param progress The current transcoding progress.
     */
    fun onProgressChanged(progress: Float)
}
