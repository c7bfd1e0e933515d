package com.beldarex.transcoding

/**
 * A failed transcode, with the transcoder's error code beside its message.
 */
open class TranscodingThrowable(
    val errorCode: Int,
    message: String?,
) : Throwable(message)
