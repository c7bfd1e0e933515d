/*
 * Binds one sticker to an ImageView cell. It wires the click callback and sizes the cell to fill
 * its parent when expanded, or to a fixed square from dimenToPx(90) when collapsed. It then loads
 * the image with Glide, using a fallback URL keyed by sticker id and a placeholder.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.beldarex.data.fallback.UrlWithFallback
import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.dimenToPx
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel
import androidx.recyclerview.widget.RecyclerView

internal class StickerViewHolder(
    view: View,
    private val onClickListener: (ImageStickerGalleryUIModel.Sticker) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The inflated root must itself be an ImageView or this cast throws.
     */
    private val imageView = view as ImageView

    private val sizeExpanded = ViewGroup.LayoutParams.MATCH_PARENT
    private val sizeCollapsed = itemView.resources.dimenToPx(90)

    fun bind(sticker: ImageStickerGalleryUIModel.Sticker, isExpanded: Boolean) {
        // The listener is replaced on every bind, so a recycled holder reports the sticker it
        // currently shows.
        itemView.setOnClickListener(SafeClickListener { onClickListener(sticker) })

        val size = if (isExpanded) {
            sizeExpanded
        } else {
            sizeCollapsed
        }

        // Layout params are reassigned only when width or height actually changes, so rebinding at
        // the same size requests no new layout; with null params the size is left untouched.
        var needSizeUpdate = false

        itemView.run {
            val lp = layoutParams
            if (lp != null) {
                if (size != lp.width) {
                    lp.width = size
                    needSizeUpdate = true
                }
                if (size != lp.height) {
                    lp.height = size
                    needSizeUpdate = true
                }
                if (needSizeUpdate) {
                    layoutParams = lp
                }
            }
        }

        Glide.with(imageView)
            .load(UrlWithFallback(sticker.path, StickerFallbackUrlMeta(sticker.id)))
            .placeholder(R.drawable.core_placeholder)
            .into(imageView)
    }
}
