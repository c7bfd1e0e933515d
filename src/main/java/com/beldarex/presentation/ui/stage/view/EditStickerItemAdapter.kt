/*
 * Lists sticker edit actions as icon-and-title rows and passes the tapped row's
 * EditStickerMenuItemType to onItemClickListener. Unlike the scene menu it keeps no enabled state:
 * every row gets the colorPrimary title color. Rows reuse the item_editor_bottom_dialog layout, so
 * that layout must contain edit_item_title and edit_item_icon.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.util.views.findById

internal class EditStickerItemAdapter(
    private val items: List<EditStickerMenuItem>,
    private val onItemClickListener: (EditStickerMenuItemType) -> Unit
) :
    RecyclerView.Adapter<EditStickerItemAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflateView(R.layout.item_editor_bottom_dialog))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener(SafeClickListener {
                // Taps that arrive while the holder has no adapter position are ignored, so items
                // is never indexed with NO_POSITION.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { pos ->
                    onItemClickListener(items[pos].type)
                }
            })
        }

        fun bind(item: EditStickerMenuItem) {
            // The color is resolved from the theme attribute on each bind, so it follows the theme
            // of the row's context.
            findById<TextView>(R.id.edit_item_title)
                .setTextColor(itemView.context.themeColor(R.attr.colorPrimary))
            findById<TextView>(R.id.edit_item_title).text = getItemTitle(item.type)
            findById<AppCompatImageView>(R.id.edit_item_icon)
                .setImageResource(item.iconResId)
        }

        // Both enum values are listed with no else, so a new EditStickerMenuItemType will not
        // compile until it has a title here.
        private fun getItemTitle(item: EditStickerMenuItemType): String {
            return itemView.context.getString(
                when (item) {
                    EditStickerMenuItemType.COPY -> R.string.core_text_style_edit_copy
                    EditStickerMenuItemType.DUPLICATE -> R.string.core_text_style_edit_duplicate
                }
            )
        }
    }
}
