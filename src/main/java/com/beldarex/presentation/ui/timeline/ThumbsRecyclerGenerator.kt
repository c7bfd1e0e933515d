/*
 * Extracts video frames as bitmaps at requested millisecond positions, reusing one
 * MediaMetadataRetriever. Until setRetriever succeeds or setReady(true) is called, generateThumb
 * returns null.
 */
package com.beldarex.presentation.ui.timeline

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

import logging.AppLogger

class ThumbsRecyclerGenerator {
    var retriever: MediaMetadataRetriever? = null
        private set

    private var isReady: Boolean = false
    private var duration: Long = -1L

    fun generateThumb(ms: Long): Bitmap? {
        if (!isReady) {
            return null
        }
        // The retriever takes microseconds, so 1500 ms becomes 1,500,000; the nearest sync frame
        // is returned, not the exact one.
        val frameTime = ms * 1000
        val bmp = retriever?.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        return bmp
    }

    fun setReady(isReady: Boolean) {
        this.isReady = isReady
    }

    fun setRetriever(url: String, isLocalPath: Boolean) {
        if (retriever == null) {
            retriever = MediaMetadataRetriever()
        }
        try {
            if (isLocalPath) {
                retriever?.setDataSource(url)
            } else {
                retriever?.setDataSource(url, HashMap<String, String>())
            }
            duration = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1L
            isReady = true
        } catch (e: Throwable) {
            AppLogger.e(e, "Set data source to retriever")
            retriever?.release()
            retriever = null
        }
    }
}
