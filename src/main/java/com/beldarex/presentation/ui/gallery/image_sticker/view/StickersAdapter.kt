/*
 * Adapter for one row of stickers that holds the current list and expanded flag and passes both
 * into each StickerViewHolder.bind.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel

internal class StickersAdapter(
    private val onStickerClicked: (ImageStickerGalleryUIModel.Sticker) -> Unit
) : RecyclerView.Adapter<StickerViewHolder>() {

    private var stickers: List<ImageStickerGalleryUIModel.Sticker> = emptyList()
    private var isExpanded: Boolean = false

    override fun getItemCount(): Int = stickers.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(stickers[position], isExpanded)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = parent.inflateView(R.layout.item_image_sticker_gallery_sticker)
        return StickerViewHolder(view) { onStickerClicked(it) }
    }

    /**
     * This does not notify, so the new flag reaches only rows bound later; callers must follow it
     * with setStickers, whose notifyDataSetChanged rebinds every row.
     */
    fun setExpanded(isExpanded: Boolean) {
        this.isExpanded = isExpanded
    }

    fun setStickers(value: List<ImageStickerGalleryUIModel.Sticker>) {
        this.stickers = value
        // A full refresh with no diffing: every visible sticker rebinds and reloads through Glide.
        notifyDataSetChanged()
    }
}
