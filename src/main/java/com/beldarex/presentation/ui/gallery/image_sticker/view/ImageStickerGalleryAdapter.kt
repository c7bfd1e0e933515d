/*
 * Shows a flat ListAdapter list of gallery UI models in three row kinds: category headers, sticker
 * lists and single stickers. The item's subtype selects a view type, and that view type picks the
 * holder. Category and sticker clicks are passed on to one OnClickListener.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel

class ImageStickerGalleryAdapter(
    private val stickersViewPool: RecyclerView.RecycledViewPool,
    private val clickListener: OnClickListener
) : ListAdapter<ImageStickerGalleryUIModel, RecyclerView.ViewHolder>(DiffUtils()) {

    interface OnClickListener {
        fun onCategoryClicked(category: ImageStickerGalleryUIModel.Category)
        fun onStickerClicked(sticker: ImageStickerGalleryUIModel.Sticker)
    }

    /**
     * The returned view type is a layout resource id, so onCreateViewHolder can pass it straight
     * to inflateView.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ImageStickerGalleryUIModel.Category -> VIEW_TYPE_CATEGORY
            is ImageStickerGalleryUIModel.Stickers -> VIEW_TYPE_LIST
            is ImageStickerGalleryUIModel.Sticker -> VIEW_TYPE_STICKER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The safe casts skip binding instead of crashing when a holder does not match the item's
        // type.
        when (item) {
            is ImageStickerGalleryUIModel.Category -> (holder as? CategoryViewHolder)?.bind(item)
            is ImageStickerGalleryUIModel.Stickers -> (holder as? StickersViewHolder)?.bind(item)
            is ImageStickerGalleryUIModel.Sticker -> (holder as? StickerViewHolder)?.bind(
                sticker = item,
                isExpanded = true
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CATEGORY -> {
                // The callback reads the item again at click time, so a tap reports whatever item
                // now sits at that position.
                CategoryViewHolder(parent.inflateView(viewType)) { position ->
                    (getItem(position) as? ImageStickerGalleryUIModel.Category)?.let {
                        clickListener.onCategoryClicked(it)
                    }
                }
            }

            VIEW_TYPE_LIST -> {
                // The shared pool and the listener are handed to each list holder.
                StickersViewHolder(parent.inflateView(viewType), stickersViewPool, clickListener)
            }

            VIEW_TYPE_STICKER -> {
                StickerViewHolder(parent.inflateView(viewType)) { sticker ->
                    clickListener.onStickerClicked(sticker)
                }
            }

            else -> throw IllegalArgumentException("Unsupported viewType=$viewType")
        }
    }

}
