/*
 * Builds the two ImageTranscodingError values the image delegate throws, each call creating a new
 * instance with a fixed code and message.
 */
package com.valrebex.transcoding.android.internal

import com.beldarex.transcoding.ImageTranscodingError

internal object ErrorList {
    fun couldNotDecode(): ImageTranscodingError {
        return ImageTranscodingError(
            138,
            "Couldn't decode the image"
        )
    }

    fun outOfMemory(): ImageTranscodingError {
        return ImageTranscodingError(
            137,
            "Out of memory during transcoding"
        )
    }

}
