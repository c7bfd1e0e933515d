/*
 * Records the intent as a deep-link launch origin, then builds a deep link to navigationFragment
 * from the main host fragment's navigation controller. The destination travels in the link's
 * bundle under the key "destination", and the link is launched through a task stack builder. Any
 * failure is caught, logged with its message, and reported as a ScreenTrackingException to the
 * non-fatal logger resolved from Koin.
 */
package main.deeplink

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import org.koin.android.ext.android.get
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.findNavController
import app.analytics.ScreenTrackingException
import com.valrebex.create.framework.domain.model.LaunchOrigin
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.util.deeplink.Destination
import com.vimeocreate.videoeditor.moviemaker.R
import logging.NonFatalExceptionsLogger
import java.io.Serializable
import logging.AppLogger

/**
 * Routes a deep link to the correct destination in the app.
 */
internal class DeepLinkRouteCoroutine(
    private val activity: MainHostActivity,
    private val intent: Intent,
    private val destination: Destination
) {

    suspend operator fun invoke() {
        try {
            activity.launchOriginHandler.recordOrigin(intent, LaunchOrigin.DEEP_LINK)

            val navController = activity.findNavController(R.id.mainHostFragment)
            val navDeepLinkBuilder = navController.createDeepLink()
            navDeepLinkBuilder.setDestination(
                R.id.navigationFragment,
                Bundle().apply {
                    // The branch follows Destination's declared class, not the runtime object; if
                    // that class implements neither Parcelable nor Serializable, the bundle stays
                    // empty.
                    when {
                        Parcelable::class.java.isAssignableFrom(Destination::class.java) ->
                            putParcelable("destination", destination)
                        Serializable::class.java.isAssignableFrom(Destination::class.java) ->
                            putSerializable(
                                "destination",
                                destination as Serializable
                            )
                        else -> {
                            // No op
                        }
                    }
                }
            )
            navDeepLinkBuilder.createTaskStackBuilder().startActivities()
        } catch (throwable: Throwable) {
            // The logger is resolved only on the failure path, so a successful route never looks
            // it up in Koin.
            val exceptionLazy = lazy {
                activity.get<NonFatalExceptionsLogger>()
            }
            val msg = "Unable to handle deep link: ${throwable.localizedMessage}"
            AppLogger.log(msg)
            exceptionLazy.value.logException(ScreenTrackingException(msg))
        }
    }
}
