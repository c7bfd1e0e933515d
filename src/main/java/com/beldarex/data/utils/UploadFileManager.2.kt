package com.beldarex.data.utils

import android.provider.MediaStore

/**
 * Column order is the projection order, so cursor reads by index depend on it: ID, path, size,
 * display name.
 */
private val CURSOR_VIDEO_COLUMNS = arrayOf(
    MediaStore.Video.Media._ID,
    MediaStore.Video.Media.DATA,
    MediaStore.Video.Media.SIZE,
    MediaStore.Video.Media.DISPLAY_NAME
)
/**
 * Must keep the same order as the video columns so one cursor reader serves both.
 */
private val CURSOR_IMAGE_COLUMNS = arrayOf(
    MediaStore.Images.Media._ID,
    MediaStore.Images.Media.DATA,
    MediaStore.Images.Media.SIZE,
    MediaStore.Images.Media.DISPLAY_NAME
)
