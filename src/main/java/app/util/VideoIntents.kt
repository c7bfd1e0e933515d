package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.AppLogger

/**
 * Opens the video at [uri] in an app that plays videos; without such an app nothing opens and the
 * miss is logged.
 */
fun Context.openVideoIntent(uri: Uri) {
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, "video/*")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLogger.d(e, "No app plays $uri")
    }
}
