/*
 * Assembles a VideoPlayer. create builds a MediaSourceFactory and an adaptive
 * DefaultTrackSelector, then wraps the ExoPlayer from createPlayer in an ExoPlayerWrapper with the
 * error interceptor. Subclasses such as ExoPlayerFactory supply the player.
 */
package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.video.player.EngagementPreferences
import app.video.player.VideoPlayer

open class PlayerFactory(
    private val applicationName: String,
    private val errorInterceptor: PlayerErrorInterceptor,
) :
    EngagementPreferences {
    /**
     * Throws unless overridden, so create works only on a subclass that returns a player.
     */
    open fun createPlayer(context: Context, trackSelector: DefaultTrackSelector): ExoPlayer =
        throw NullPointerException()

    override fun create(context: Context): VideoPlayer {
        val mediaSourceFactory = MediaSourceFactory(applicationName, context)
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
        return ExoPlayerWrapper(mediaSourceFactory, errorInterceptor, createPlayer(context, trackSelector))
    }
}
