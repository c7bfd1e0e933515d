package player

import android.content.Context
import cc.h0_2
import app.video.player.EngagementPreferences
import app.video.player.VideoPlayer
import zd.g_2

/**
 * Builds a VideoPlayer around a player from createPlayer, which subclasses must override; the base
 * version always throws.
 */
open class PlayerFactory(
    private val applicationName: String,
    private val errorInterceptor: PlayerErrorInterceptor,
) :
    EngagementPreferences {
    open fun createPlayer(context: Context, trackSelector: g_2): h0_2 =
        throw NullPointerException()

    override fun create(context: Context): VideoPlayer {
        val mediaSourceFactory = MediaSourceFactory(applicationName, context)
        val trackSelectionFactory = zd.a_2.b_2()
        val trackSelector = g_2(context, trackSelectionFactory)
        // The track selector is created per call and handed to the subclass's player.
        return ExoPlayerWrapper(mediaSourceFactory, errorInterceptor, createPlayer(context, trackSelector))
    }
}
