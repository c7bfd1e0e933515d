/*
 * Binds one music track to a row. It loads the thumbnail through the image loader, sets the title
 * and artist text, and picks a play control that matches the track's playback state. A selected
 * track gets a border. Taps on the play container and on the whole row go to two separate
 * callbacks from the adapter.
 */
package com.beldarex.presentation.ui.music.view.adapter.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.music.TrackState
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel

class TrackViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val onPlayButtonClick: (TrackUIModel.Music) -> Unit,
    private val onItemClick: (TrackUIModel.Music) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val playPauseContainer: View = itemView.findViewById(R.id.play_pause_container)
    private val trackThumb: ImageView = itemView.findViewById(R.id.track_thumb)
    private val trackTitle: TextView = itemView.findViewById(R.id.track_title)
    private val trackArtist: TextView = itemView.findViewById(R.id.track_artist)
    private val playPauseBtn: ImageView = itemView.findViewById(R.id.play_pause_btn)
    private val musicLoader: View = itemView.findViewById(R.id.music_loader)
    private val imageTrackContainer: View = itemView.findViewById(R.id.image_track_container)

    private fun Int.toDrawable(): Drawable? {
        return itemView.resources.getDrawable(this, null)
    }

    fun bind(track: TrackUIModel.Music) {
        // Listeners are set again on every bind, so a recycled row acts on its current track.
        playPauseContainer.setOnClickListener { onPlayButtonClick.invoke(track) }
        itemView.setOnClickListener { onItemClick.invoke(track) }

        // A non-empty thumb gets the generic placeholder, and an empty one gets the music
        // placeholder.
        val placeholderRes = if (track.thumb.isNotEmpty()) {
            R.drawable.core_placeholder
        } else {
            R.drawable.core_placeholder_music
        }

        imageLoader.load(trackThumb, track.thumb, placeholderRes)
        trackTitle.text = track.title
        trackArtist.text = track.artist

        // Each branch hides the view it doesn't use and returns the one to show. Only PREPARE
        // shows the loader in place of the button, and the others set the button's icon.
        val view: View = when (track.state) {
            TrackState.PLAY, TrackState.RESUME -> {
                playPauseBtn.setImageDrawable(R.drawable.ic_button_pause.toDrawable())
                musicLoader.makeGone()
                playPauseBtn
            }
            TrackState.PREPARE -> {
                playPauseBtn.makeGone()
                musicLoader
            }
            TrackState.ERROR -> {
                playPauseBtn.setImageDrawable(R.drawable.ic_play_error.toDrawable())
                musicLoader.makeGone()
                playPauseBtn
            }
            else -> {
                playPauseBtn.setImageDrawable(R.drawable.ic_button_play.toDrawable())
                musicLoader.makeGone()
                playPauseBtn
            }
        }
        view.makeVisible()

        if (track.isSelected) {
            imageTrackContainer.setBackgroundResource(R.drawable.item_rounded_border)
        } else {
            // Resource 0 clears the background, so a recycled row drops the selection border.
            imageTrackContainer.setBackgroundResource(0)
        }
    }
}
