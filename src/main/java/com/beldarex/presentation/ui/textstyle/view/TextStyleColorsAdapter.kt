/*
 * Shows one color swatch per item in a RecyclerView and highlights the item whose color equals the
 * selected color. Colors are compared by value, not by object. A tap on a different color first
 * sets selectedColorItem, whose setter rebinds every row, and then reports the item to
 * clickListener.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.util.views.findById

class TextStyleColorsAdapter(
    selectedColorItem: TextStickerColorItem,
    private val colors: List<TextStickerColorItem>,
    private val clickListener: (TextStickerColorItem) -> Unit,
) : RecyclerView.Adapter<TextStyleColorsAdapter.ViewHolder>() {

    /**
     * Every assignment, even of an equal color, rebinds all rows so that the old and new
     * highlights both refresh.
     */
    var selectedColorItem: TextStickerColorItem = selectedColorItem
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(colorItem = colors[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        item = LayoutInflater.from(parent.context).inflate(R.layout.item_text_style_color, parent, false)
    )

    /**
     * indexOfFirst returns -1 when no color matches, which coerceAtLeast turns into 0.
     */
    fun getSelectedPosition(): Int =
        colors.indexOfFirst { it.color == selectedColorItem.color }
            .coerceAtLeast(0)

    inner class ViewHolder(private val item: View) : RecyclerView.ViewHolder(item) {
        init {
            item.setOnClickListener(
                SafeClickListener {
                    val position = adapterPosition
                    // Taps that arrive while the row has no adapter position, such as during a
                    // layout change, are ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return@SafeClickListener
                    }
                    // A tap on the color that is already selected does nothing, so clickListener
                    // fires only when the selection changes.
                    if (colors[position].color != selectedColorItem.color) {
                        selectedColorItem = colors[position]
                        clickListener(colors[position])
                    }
                }
            )
        }

        fun bind(colorItem: TextStickerColorItem) {
            item.findById<AppCompatImageView>(R.id.colors_item_color).setBackgroundColor(
                colorItem.color
            )

            // No highlight when another of the first three colors already marks the current selection
            val firstSelected = colors.take(3).firstOrNull { it.isSelected }
            // isSelected is written back into the shared items, so the result depends on earlier
            // binds. For example, if items 0 and 2 share the selected color and item 0 is already
            // marked, item 2 gets no highlight.
            if (firstSelected != null && firstSelected !== colorItem && firstSelected.color == selectedColorItem.color) {
                colorItem.isSelected = false
                item.isSelected = false
            } else {
                colorItem.isSelected = colorItem.color == selectedColorItem.color
                item.isSelected = colorItem.color == selectedColorItem.color
            }
        }
    }
}
