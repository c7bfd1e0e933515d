package com.beldarex.presentation.ui.gallery.gphotos

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.visible

/**
 * The Google Photos albums in the albums popup; a tap reports the album's position in the list.
 */
class GPhotosAlbumsAdapter(
    private val imageLoader: ImageLoader,
    private val onAlbumClicked: (albumIndex: Int) -> Unit
) : RecyclerView.Adapter<GPhotosAlbumsAdapter.AlbumViewHolder>() {

    private var albums: List<GPhotosAlbumUiModel> = emptyList()

    override fun getItemCount() = albums.size

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        holder.bind(albums[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumViewHolder(parent.inflateView(R.layout.item_folder))

    fun setAlbums(albums: List<GPhotosAlbumUiModel>) {
        this.albums = albums
        notifyDataSetChanged()
    }

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)
        private val albumName: TextView = itemView.findViewById(R.id.folder_name)
        private val checkImage: ImageView = itemView.findViewById(R.id.check_image)

        init {
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onAlbumClicked(adapterPosition)
            }
        }

        fun bind(album: GPhotosAlbumUiModel) {
            imageLoader.load(image, album.thumb, R.drawable.core_placeholder)
            // The all-media album has no name of its own.
            albumName.text = album.name.ifEmpty { itemView.resources.getString(R.string.core_all_photos) }
            checkImage.visible(album.isSelected)
        }
    }
}
