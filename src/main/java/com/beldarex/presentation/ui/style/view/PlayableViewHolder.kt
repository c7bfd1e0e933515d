/*
 * Base holder for rows that show video. Setting manager attaches that player's view to playerView,
 * and changing videoUrl pauses the current manager.
 */
package com.beldarex.presentation.ui.style.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import app.video.player.VideoPlayer

internal abstract class PlayableViewHolder(itemVew: View) : RecyclerView.ViewHolder(itemVew) {

    abstract val playerView: PlayerView

    var manager: VideoPlayer? = null
        set(value) {
            field = value
            playerView.player = value?.playerView
        }

    var videoUrl: String? = null
        set(value) {
            // Reassigning the same URL keeps playback running.
            if (field != value) {
                manager?.pause()
            }
            field = value
        }
}
