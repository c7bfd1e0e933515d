// Stand-in for Google Play's in-app review (com.google.android.play:review), which can't be had here: there is no
// Play Store on this host, so asking for the review flow fails and no review dialog is ever shown.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void>
}

/** What the Play Store hands back for one review flow; none is ever made here. */
class ReviewInfo private constructor()

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: android.content.Context): ReviewManager = object : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> =
            Task.failed(IllegalStateException("The Play Store is not available"))

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
            Task.failed(IllegalStateException("The Play Store is not available"))
    }
}
