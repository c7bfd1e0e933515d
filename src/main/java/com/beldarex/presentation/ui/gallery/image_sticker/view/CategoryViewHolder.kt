/*
 * Shows one category header row. bind writes the category title. A tap on the view-all button
 * sends the holder's current adapter position to the callback given at construction, and the
 * adapter maps that position back to its item.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel

internal class CategoryViewHolder(
    view: View,
    private val onClickListener: (position: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.tv_title)
    private val viewAll: View = view.findViewById(R.id.btn_view_all)

    init {
        viewAll.setOnClickListener(SafeClickListener {
            val position = adapterPosition
            // A holder whose item was removed, or not yet laid out, reports NO_POSITION, so such
            // taps are dropped.
            if (position != RecyclerView.NO_POSITION) {
                onClickListener(position)
            }
        })
    }

    fun bind(category: ImageStickerGalleryUIModel.Category) {
        title.text = category.title
    }

}
