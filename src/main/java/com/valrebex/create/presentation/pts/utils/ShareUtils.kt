/*
 * Starts a delegate's share intent, or the store page for the delegate's app, from an Activity.
 * Each path first checks resolveActivity and does nothing when no installed activity can handle
 * the intent; both use request code 0.
 */
package com.valrebex.create.presentation.pts.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import java.io.File

internal class ShareUtils(
    val delegate: ShareFileDelegate
) {
    fun openGooglePlayToInstallApp(activity: Activity) {
        // Any exception from parsing the store URI or starting the activity is swallowed.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse(delegate.getPlayMarketUri()))

            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivityForResult(intent, 0)
            }
        } catch (error: Exception) {
            // nop
        }
    }

    fun share(activity: Activity, title: String, file: File) {
        val intent = delegate.createIntent(activity, title, file)
        // Exceptions thrown by createIntent reach the caller, since this path has no try/catch.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, 0)
        }
    }
}
