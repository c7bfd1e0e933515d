package app.core

import android.content.ComponentName
import android.content.Context
import androidx.datastore.preferences.protobuf.requestReviewInfo
import androidx.fragment.app.Fragment
import app.crash.NonFatalExceptionsLogger
import app.review.GoogleReviewManager
import app.review.ReviewService
import app.tasks.await
import app.util.CoroutineDelays
import com.beldarex.presentation.util.AppRatingManager

class GoogleAppRatingManager(
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    context: Context
) : AppRatingManager {

    /**
     * Runs before the review manager is built, so the Play Core dialog activity state is set
     * before any review flow can launch.
     */
    init {
        // Sets the enabled state of the Play Core dialog wrapper activity component
        CoroutineDelays.setComponentEnabledSetting(
            context.packageManager,
            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1
        )
    }

    private val googleReviewManager = GoogleReviewManager(ReviewService(context.applicationContext ?: context))

    override suspend fun askForRating(fragment: Fragment) {
        try {
            // A fragment not attached to an activity cannot host the review flow, so rating is
            // silently skipped.
            val activity = fragment.activity
                ?: return

            val reviewInfo = googleReviewManager.requestReviewInfo()
            googleReviewManager.launchReviewFlow(activity, reviewInfo).await()
        } catch (ex: Exception) {
            nonFatalExceptionsLogger.log(ex)
        }
    }
}
