/*
 * Shows font samples in a RecyclerView and keeps at most one font selected. A click on an enabled,
 * unselected item moves the selected flag to it, reports its id and position through
 * onElementClick, then rebinds every item. The selection lives on the FontUIModel objects
 * themselves, so getSelectedFont and getSelectedPosition read the same flags that clicks change.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.brand.FontUIModel
import com.beldarex.presentation.ui.brand.inspector.BrandInspectorItem
import com.beldarex.presentation.util.views.findById

class FontAdapter(
    private val imageLoader: ImageLoader,
    fonts: List<FontUIModel>,
    private val onElementClick: (id: String, position: Int) -> Unit
) : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    /**
     * Copies the list but not the items, so selected flags set here also change the caller's
     * FontUIModel objects.
     */
    private val fonts = ArrayList(fonts)

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FontViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_font, parent, false)
    )

    override fun getItemCount() = fonts.size

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val view = holder.itemView
        val item = fonts[position]

        // Disabled items are still bound but dimmed; their clicks are ignored below.
        holder.itemView.setDisabled(item.disabled)

        view.findById<OutsideBorderCardView>(R.id.item)
            .isSelected = item.selected

        imageLoader.load(
            view.findById<AppCompatImageView>(R.id.font_sample),
            item.thumbUrl ?: ""
        )

        holder.itemView.setOnClickListener(SafeClickListener {
            if (item.selected || item.disabled) {
                return@SafeClickListener
            }
            // The old selection is cleared before this item is marked, so getSelectedPosition,
            // called next, returns this item's position. notifyDataSetChanged then redraws both
            // the old and the new selection.
            fonts.firstOrNull { it.selected }?.selected = false
            item.selected = true
            onElementClick(item.id, getSelectedPosition())

            notifyDataSetChanged()
        })
    }

    private fun View.setDisabled(isDisabled: Boolean) {
        // 0.4 alpha is applied to both the card and the sample image.
        val alpha = if (isDisabled) 0.4f else 1.0f
        this.findById<OutsideBorderCardView>(R.id.item).alpha = alpha
        this.findById<AppCompatImageView>(R.id.font_sample).alpha = alpha
    }

    fun getSelectedFont(): FontUIModel? = fonts.firstOrNull { it.selected }

    /**
     * Linear scan for the first selected font; -1 when none is selected.
     */
    fun getSelectedPosition(): Int {
        fonts.forEachIndexed { index, font ->
            if (font.selected) {
                return index
            }
        }
        return -1 // nothing is selected
    }

    inner class FontViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), BrandInspectorItem {
        /**
         * The card, not the whole item view, is what BrandInspectorItem users get as the view to
         * center.
         */
        override val centeredItem: View = itemView.findById<OutsideBorderCardView>(R.id.item)
    }
}
