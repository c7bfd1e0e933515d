/*
 * Encodes a bitmap as PNG bytes through an in-memory stream; PNG is lossless, so quality 100 has
 * no effect.
 */
@file:JvmName("TimelineVideoThumbnailLoaderKt")

package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

private fun Bitmap.toByteArray(): ByteArray {
    return ByteArrayOutputStream().run {
        compress(Bitmap.CompressFormat.PNG, 100, this)
        close()
        toByteArray()
    }
}
