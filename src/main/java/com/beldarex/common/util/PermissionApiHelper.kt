/*
 * Chooses Android media permission names by API level. Below TIRAMISU (API 33), each read getter
 * returns READ_EXTERNAL_STORAGE; from 33 up, it returns the matching granular READ_MEDIA
 * permission. The getters run again on each access, and getImagesAndVideo bundles the video and
 * image names for a single request.
 */
package com.beldarex.common.util

import android.Manifest
import android.os.Build

object PermissionApiHelper {

    /**
     * Below API 33 both entries are READ_EXTERNAL_STORAGE, so the array holds the same name twice.
     */
    fun getImagesAndVideo(): Array<String> = arrayOf(videoRead, imagesRead)

    val videoRead: String
        get() {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_MEDIA_VIDEO
            }
        }

    val imagesRead: String
        get() {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_MEDIA_IMAGES
            }
        }

    val audioRead: String
        get() {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_EXTERNAL_STORAGE
            } else {
                Manifest.permission.READ_MEDIA_AUDIO
            }
        }

    val write: String
        get() {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
}
