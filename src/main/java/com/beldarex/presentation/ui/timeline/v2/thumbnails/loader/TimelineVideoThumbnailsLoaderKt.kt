/*
 * Helpers for the fetcher: encoding a bitmap to bytes and releasing a MediaMetadataRetriever on
 * any API level.
 */
@file:JvmName("TimelineVideoThumbnailsLoaderKt")

package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import java.io.ByteArrayOutputStream

internal fun Bitmap.toByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value is ignored; the bytes stay readable after close.
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    stream.close()

    return stream.toByteArray()
}

// MediaMetadataRetriever implements AutoCloseable only since API 29, older versions get a releasing wrapper
internal inline fun <T> MediaMetadataRetriever.use(block: (MediaMetadataRetriever) -> T): T {
    val autoCloseable: AutoCloseable =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this
        } else {
            object : AutoCloseable {
                override fun close() {
                    release()
                }
            }
        }

    // The block always receives the retriever itself, and release runs even when the block throws
    // or returns non-locally from the caller.
    return autoCloseable.use { block(this) }
}
