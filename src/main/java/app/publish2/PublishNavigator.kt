/*
 * Sends a publish-to-social analytics event, then moves to the Facebook or YouTube publish screen,
 * passing the video and its destination in that fragment's argument bundle. Any other destination
 * type throws after the event has been sent, and no navigation happens.
 */
package app.publish2

import android.os.Bundle
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.facebook.FacebookPublishFragmentArgs
import com.valrebex.create.presentation.pts.youtube.YouTubePublishFragmentArgs
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.navigation.NavController

class PublishNavigator(
    private val navController: NavController,
    private val origin: AnalyticsUpsellOrigin
) {
    fun navigateToPublish(video: Video, destinationType: PtsDestinationType) {
        // The flag sent to analytics is the inverse of isMaxResolution.
        val is1080p = !video.editSession.isMaxResolution
        BigPictureEventSender.sendClickPublishToSocial(origin, video, null, is1080p)

        // Each supported branch assigns both vals and the else branch throws, so both are
        // definitely assigned before navigate.
        val actionId: Int
        val args: Bundle
        when(destinationType) {
            PtsDestinationType.FACEBOOK -> {
                actionId = R.id.facebookPublishFragment
                args = FacebookPublishFragmentArgs(PtsDestination(destinationType), video).toBundle()
            }
            PtsDestinationType.YOUTUBE -> {
                actionId = R.id.youtubePublishFragment
                args = YouTubePublishFragmentArgs(PtsDestination(destinationType), video).toBundle()
            }
            else -> {
                // The analytics event above has already gone out by this point.
                throw IllegalArgumentException("${destinationType.name} is not supported")
            }
        }

        // Navigates by destination id with the bundle built for that screen.
        navController.navigate(actionId, args)
    }
}
