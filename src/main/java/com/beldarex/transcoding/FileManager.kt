package com.beldarex.transcoding

import java.io.File

interface FileManager {

    /**
     * Returns @see [File] destination of the transcoding file.
     */
    suspend fun getFileToTranscode(params: TranscodingParams): File

    /**
     * Returns @see [File] of the transcoded file. Returns null if there are no
     * transcoded file @see [TranscodingParams] params.
     */
    suspend fun getTranscodedFile(params: TranscodingParams): File?

    /**
     * Once transcode succeeds we mark file as already transcoded and next time we won't call transcoding to the identical file
     */
    fun markFileAsTranscoded(file: File, transcoderType: TranscoderType)

    /**
     * In case if the transcoding files are cached somewhere, clear the cache.
     */
    fun clearTranscodingCache()

    /**
     * Returns the codec recorded for this file's name, or null if it was never marked as
     * transcoded.
     */
    suspend fun getMediaCodecIfPresented(file: File): String?

    fun onDestroy()

}
