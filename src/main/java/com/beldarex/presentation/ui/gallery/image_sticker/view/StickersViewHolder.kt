/*
 * Outer-list row that hosts an inner sticker strip for one category and forwards sticker clicks to
 * the gallery listener.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel

internal class StickersViewHolder(
    view: View,
    viewPool: RecyclerView.RecycledViewPool,
    private val clickListener: ImageStickerGalleryAdapter.OnClickListener
) : RecyclerView.ViewHolder(view) {

    private val recyclerView = view as ImageStickerGalleryInnerRecyclerView

    private val adapter = StickersAdapter { clickListener.onStickerClicked(it) }

    init {
        // The pool is supplied from outside so sticker cells can be reused across rows.
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = adapter
    }

    fun bind(stickers: ImageStickerGalleryUIModel.Stickers) {
        // The layout and the adapter flag are set before setStickers, because its rebind is what
        // applies the new size.
        recyclerView.setExpanded(stickers.isExpanded)
        adapter.setExpanded(stickers.isExpanded)
        adapter.setStickers(stickers.stickers)
    }
}
