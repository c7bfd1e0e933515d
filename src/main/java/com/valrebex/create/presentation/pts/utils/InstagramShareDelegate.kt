/*
 * Builds a share intent that hands one file to the Instagram app as a video stream, and reports
 * that app's package name and store link so callers such as ShareUtils can start the share or open
 * the store page.
 */
package com.valrebex.create.presentation.pts.utils

import android.app.Activity
import android.content.Intent

import androidx.core.content.FileProvider

import com.vimeocreate.videoeditor.moviemaker.R

import java.io.File

internal class InstagramShareDelegate : ShareFileDelegate {

    private companion object {
        const val PACKAGE_NAME = "com.instagram.android"

        const val PLAY_MARKET_URI = "market://details?id=com.instagram.android"

        const val MIME_TYPE = "video/*"
    }

    override fun getPackageName() = PACKAGE_NAME

    override fun getPlayMarketUri() = PLAY_MARKET_URI

    override fun createIntent(activity: Activity, title: String, file: File): Intent {
        // The file is passed as a FileProvider content URI rather than a path; getUriForFile
        // throws IllegalArgumentException when the file lies outside the provider's configured
        // paths.
        val contentUri = FileProvider.getUriForFile(
            activity,
            "com.vimeocreate.videoeditor.moviemaker.video-files-provider",
            file
        )
        return Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setPackage(PACKAGE_NAME)
                .setType(MIME_TYPE)
                .putExtra(Intent.EXTRA_STREAM, contentUri),
            activity.getString(R.string.pts_share_to)
        )
    }
}
