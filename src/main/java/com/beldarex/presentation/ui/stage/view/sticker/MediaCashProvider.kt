/*
 * Reports whether a media file at the given path is still present and unchanged, judged by its
 * last-modified time. Without the READ_EXTERNAL_STORAGE permission the answer is false, and the
 * file is never touched.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import androidx.core.content.ContextCompat

internal class MediaCashProvider {
    companion object {
        fun doesFileExist(context: Context, mediaPath: String, dateModified: Long): Boolean {
            return if (isPermissionGranted(context)) {
                val file = File(mediaPath)
                // Timestamps must match to the millisecond, so a file rewritten in place counts as
                // absent, just like a deleted one.
                file.exists() && file.lastModified() == dateModified

            } else {
                false
            }
        }

        fun isPermissionGranted(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }
}
