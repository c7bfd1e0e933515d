/*
 * Runs the Google Play in-app review flow for a fragment's activity, first enabling the Play Core
 * dialog wrapper activity at construction. askForRating suspends until the review flow finishes
 * and logs any Exception instead of throwing it.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await
import logging.NonFatalExceptionsLogger
import com.beldarex.presentation.util.AppRatingManager

class GoogleAppRatingManager(
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    context: Context
) : AppRatingManager {

    init {
        // Sets the enabled state of the Play Core dialog wrapper activity component
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * This is set after the init block, since initializers run in declaration order, and the given
     * context is used when applicationContext is null.
     */
    private val googleReviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)

    override suspend fun askForRating(fragment: Fragment) {
        try {
            // A detached fragment has no activity, so the call returns without requesting a
            // review.
            val activity = fragment.activity
                ?: return

            val reviewInfo = googleReviewManager.requestReviewFlow().await()
            googleReviewManager.launchReviewFlow(activity, reviewInfo).await()
        } catch (ex: Exception) {
            nonFatalExceptionsLogger.log(ex)
        }
    }
}
