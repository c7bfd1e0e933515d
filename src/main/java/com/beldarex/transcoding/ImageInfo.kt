/*
 * Immutable value holding an image's pixel dimensions, byte size and optional format.
 */
package com.beldarex.transcoding

data class ImageInfo(
    val width: Int,
    val height: Int,
    val fileSize: Long,
    val format: String?,
)
