package com.valrebex.create.presentation.pts.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64

import java.io.File
import java.nio.charset.StandardCharsets

class PinterestShareDelegate : ShareFileDelegate {

    private companion object {
        const val PACKAGE_NAME = "com.pinterest"

        const val PLAY_MARKET_URI = "market://details?id=com.pinterest"
    }

    override fun getPackageName() = PACKAGE_NAME

    override fun getPlayMarketUri() = PLAY_MARKET_URI

    private fun generateEncodedMediaList(title: String, uri: Uri): Uri {
        val urlString = uri.toString()
        // Base64.DEFAULT wraps long output, pads, and ends with a newline; appendQueryParameter
        // then percent-encodes those characters in the query.
        val encodedMediaList = Base64.encodeToString(
            urlString.toByteArray(StandardCharsets.UTF_8),
            Base64.DEFAULT
        )

        val uriBuilder = Uri.Builder()
            .scheme("pinterest")
            .authority("idea-pin-external-create")
            .appendQueryParameter("title", title)
            .appendQueryParameter("source", "com.vimeocreate.videoeditor.moviemaker")
            .appendQueryParameter("mediaList", encodedMediaList)
        return uriBuilder.build()
    }

    private fun shareToPinterest(title: String, file: File): Intent {
        val uri = Uri.fromFile(file)
        val mediaUri = generateEncodedMediaList(title, uri)
        return Intent(Intent.ACTION_VIEW)
            .setData(mediaUri)
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    }

    override fun createIntent(activity: Activity, title: String, file: File) =
        shareToPinterest(title, file)
}
