package app.video.player

import android.content.Context

/**
 * Makes a new VideoPlayer for a context; the engagement and style lists take their players from it.
 */
interface EngagementPreferences {
    fun create(context: Context): VideoPlayer
}
