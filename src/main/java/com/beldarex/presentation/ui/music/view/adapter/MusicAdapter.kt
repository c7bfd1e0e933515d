/*
 * Shows music tracks with an optional loader row after the last track, and picks each row's type
 * from its position. Track rows are TrackViewHolder instances that get the image loader and both
 * click callbacks, and loader rows are EmptyViewHolder. updateList replaces the whole list,
 * updateItem refreshes one row, and isLoading adds or removes the loader.
 */
package com.beldarex.presentation.ui.music.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.music.view.adapter.viewholder.EmptyViewHolder
import com.beldarex.presentation.ui.music.view.adapter.viewholder.TrackViewHolder
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel

class MusicAdapter(
    private val imageLoader: ImageLoader,
    private val onPlayButtonClick: (TrackUIModel.Music) -> Unit,
    private val onItemClick: (TrackUIModel.Music) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var tracks: List<TrackUIModel.Music> = emptyList()
    /**
     * The field is set before notifying, so the removal index is the new itemCount, which equals
     * tracks.size. For example, with 5 tracks, turning loading on inserts position 5, and turning
     * it off removes position 5.
     */
    var isLoading: Boolean = false
        set(value) {
            field = value
            if (isLoading) {
                notifyItemInserted(tracks.size)
            } else {
                notifyItemRemoved(itemCount)
            }
        }

    // The loader row sits right after the last track.
    private fun isLoader(pos: Int): Boolean = pos == tracks.size

    override fun getItemCount(): Int {
        return tracks.size + if (isLoading) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Ordinals serve as view types, and onCreateViewHolder maps them back with values().
        return if (isLoader(position)) ViewType.LOADER.ordinal else ViewType.TRACK.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = ViewType.values()[getItemViewType(position)]
        when (viewType) {
            ViewType.TRACK -> (holder as TrackViewHolder).bind(tracks[position])
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.TRACK -> {
                val view = parent.inflateView(R.layout.item_music)
                TrackViewHolder(view, imageLoader, onPlayButtonClick, onItemClick)
            }
            ViewType.LOADER -> EmptyViewHolder(parent.inflateView(R.layout.loader))
        }
    }

    fun updateItem(track: TrackUIModel.Music) {
        val pos = tracks.indexOf(track)
        // indexOf matches by equality, and if the track isn't found the whole list is redrawn.
        if (pos >= 0) notifyItemChanged(pos) else notifyDataSetChanged()
    }

    fun updateList(tracks: List<TrackUIModel.Music>) {
        this.tracks = tracks
        notifyDataSetChanged()
    }
}
