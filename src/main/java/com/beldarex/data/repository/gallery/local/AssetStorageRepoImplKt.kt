/*
 * Holds the MediaStore projections and the image MIME filter used by the local asset repository.
 * It also provides Cursor helpers that read a column by name and fall back to -1 or an empty
 * string when the column is not in the result.
 */
@file:JvmName("AssetStorageRepoImplKt")

package com.beldarex.data.repository.gallery.local

import android.database.Cursor
import android.provider.MediaStore

/**
 * Must list every column assembleImage reads, since a column outside the projection makes its
 * helper return the fallback value.
 */
internal val CURSOR_IMAGE_COLUMNS: Array<String> =
    arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.LATITUDE,
        MediaStore.Images.Media.LONGITUDE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.ORIENTATION,
    )

/**
 * Must include every column assembleVideo reads, for the same fallback reason as the image
 * projection.
 */
internal val CURSOR_VIDEO_COLUMNS: Array<String> =
    arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.LATITUDE,
        MediaStore.Video.Media.LONGITUDE,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.RESOLUTION,
        MediaStore.Video.Media.DURATION,
    )

/**
 * Bound in order to the five ? placeholders of the MIME_TYPE IN selection used when forLogo is
 * set, so adding a type also needs another placeholder there.
 */
internal val SELECTION_ARGS_IMAGE_MIME_TYPE: Array<String> =
    arrayOf(
        "image/jpeg",
        "image/png",
        "image/bmp",
        "image/gif",
        "image/tiff",
    )

/**
 * getColumnIndex returns -1 for a column not in the result, and then -1 is returned, so callers
 * cannot tell it from a stored -1.
 */
fun Cursor.getIntValue(column: String): Int {
    val columnIndex = this.getColumnIndex(column)
    if (columnIndex != -1) {
        return this.getInt(columnIndex)
    }

    return -1
}

fun Cursor.getLongValue(column: String): Long {
    val columnIndex = this.getColumnIndex(column)
    if (columnIndex != -1) {
        return this.getLong(columnIndex)
    }

    return -1
}

/**
 * An empty string marks a missing column, which is why assembleImage and assembleVideo reject an
 * empty path.
 */
fun Cursor.getStringValue(column: String): String {
    val columnIndex = this.getColumnIndex(column)
    if (columnIndex != -1) {
        return this.getString(columnIndex)
    }

    return ""
}

/**
 * Same lookup as getStringValue, fixed to the MIME_TYPE column shared by images and videos.
 */
fun Cursor.getMimeType(): String {
    val columnIndex = this.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
    if (columnIndex != -1) {
        return this.getString(columnIndex)
    }

    return ""
}
