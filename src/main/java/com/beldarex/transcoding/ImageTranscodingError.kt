/*
 * Error for image transcoding failures, passing its code and message to TranscodingThrowable.
 */
package com.beldarex.transcoding

class ImageTranscodingError(errorCode: Int, message: String) :
    TranscodingThrowable(
        errorCode = errorCode,
        message = message,
    )
