package com.beldarex.transcoding

/**
 * ImageTranscodingListener is a listener interface for monitoring the progress of image transcoding.
 * It extends TranscodingProgressListener and provides an additional callback to handle changes in image size
 * if required.
 */
interface ImageTranscodingListener : TranscodingProgressListener {
    /**
     * Callback for when the image output dimensions differ from the input, reported in pixels.
     */
    fun onSizeChanged(width: Int, height: Int)
}
