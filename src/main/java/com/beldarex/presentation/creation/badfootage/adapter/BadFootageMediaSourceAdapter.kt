/*
 * Shows media sources as tappable rows, each with a thumbnail and a localized label for its source
 * kind. setItems swaps in a new list and redraws every row. Each view holder gets its own
 * ImageLoader from Koin. bind loads the thumbnail, picks the label and sets the click handler so
 * taps return that row's item.
 */
package com.beldarex.presentation.creation.badfootage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.creation.badfootage.model.BadFootageMediaSource
import com.beldarex.presentation.databinding.ItemBadFootageMediaBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BadFootageMediaSourceAdapter(
    private val onClickAction: (BadFootageMediaSource) -> Unit
) : RecyclerView.Adapter<BadFootageMediaSourceAdapter.BadFootageMediaSourceViewHolder>() {

    /**
     * Stays empty, so the list shows no rows, until setItems is first called.
     */
    private var items: List<BadFootageMediaSource> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BadFootageMediaSourceViewHolder =
        BadFootageMediaSourceViewHolder(
            ItemBadFootageMediaBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: BadFootageMediaSourceViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Redraws the whole list with no diffing, so every visible row is bound again even if only one
     * item changed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<BadFootageMediaSource>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * Declared inner so bind can reach the adapter's onClickAction.
     */
    inner class BadFootageMediaSourceViewHolder(
        private val binding: ItemBadFootageMediaBinding
    ) : RecyclerView.ViewHolder(binding.root), KoinComponent {

        /**
         * Looked up lazily on the first load call, once per view holder.
         */
        private val imageLoader: ImageLoader by inject()

        private fun load(url: String, view: ImageView) {
            imageLoader.load(url, view)
        }

        fun bind(mediaSource: BadFootageMediaSource) {
            load(
                mediaSource.thumbUrl,
                binding.image
            )
            // The when is exhaustive over GallerySourceType, so adding a constant fails to compile
            // until it gets a string here.
            binding.mediaSourceType.setText(
                when (mediaSource.sourceType) {
                    GallerySourceType.Local -> R.string.core_media_source_local_gallery
                    GallerySourceType.Recent -> R.string.core_media_source_recent
                    GallerySourceType.GooglePhoto -> R.string.core_media_source_gphotos
                    GallerySourceType.Stock -> R.string.core_media_source_i_stock
                    GallerySourceType.Vimeo -> R.string.core_media_source_vimeo
                }
            )
            // Replaced on every bind, so a reused holder reports its current item, not an earlier
            // one.
            binding.root.setOnClickListener { onClickAction(mediaSource) }
        }
    }
}
