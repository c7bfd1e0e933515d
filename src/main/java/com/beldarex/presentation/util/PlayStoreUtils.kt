package com.beldarex.presentation.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.valrebex.create.framework.ReviewLauncher

class PlayStoreUtils(
    private val activity: Activity
) : ReviewLauncher {

    /**
     * This throws ActivityNotFoundException if no app can handle the URL.
     */
    private fun launchInBrowser(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens the application page in Google Play,
     * or in a browser when Google Play is not available
     */
    fun openInStore(applicationId: String = activity.packageName) {
        val storeUrl = "https://play.google.com/store/apps/details?id=$applicationId"
        // setPackage limits resolution to the Play Store app, so resolveActivity returns null when
        // it is absent.
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(storeUrl))
            .setPackage("com.android.vending")
        // if device contains google play then open in store
        if (activity.packageManager?.resolveActivity(intent, 0) != null) {
            activity.startActivity(intent)
        } else {
            // if no google play found then open in browser
            launchInBrowser(activity, storeUrl)
        }
    }

    /** The app's review is asked for on its store page. */
    override fun launchReviewFlow() = openInStore()

    private companion object
}
