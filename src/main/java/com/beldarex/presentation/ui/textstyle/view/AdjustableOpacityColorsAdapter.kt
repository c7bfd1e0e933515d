/*
 * Shows a row of fill-color swatches for a text-style sticker and tracks one selected color.
 * Selection lives in two places: the adapter's selectedColorItem and the mutable isSelected flag
 * on each item. A click updates both, and the setter redraws every row, so bind can match each
 * row's flag to the adapter's selection. For the selected colored row, onBindViewHolder also tints
 * the swatch with the sticker's background alpha and follows the sticker's later color and alpha
 * changes. The caller's clickListener runs after the selection is updated.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.util.views.findById

internal class AdjustableOpacityColorsAdapter(
    selectedColorItem: TextStickerFillColorItem,
    private val colors: List<TextStickerFillColorItem>,
    private val clickListener: (color: TextStickerFillColorItem) -> Unit
) : RecyclerView.Adapter<AdjustableOpacityColorsAdapter.AdjustableOpacityColorsViewHolder>() {

    override fun getItemCount(): Int = colors.size

    /**
     * Every write redraws all rows, even when the value is unchanged, so bind can clear the old
     * row's flag and set the new one.
     */
    var selectedColorItem: TextStickerFillColorItem = selectedColorItem
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Matches by color value, not identity. If no item has the selected color, indexOfFirst gives
     * -1, which is raised to 0, the first row.
     */
    val selectedPosition: Int
        get() =
            colors
                .indexOfFirst { it.color == selectedColorItem.color }
                .coerceAtLeast(0)

    override fun onBindViewHolder(holder: AdjustableOpacityColorsViewHolder, position: Int) {
        // bind runs first so that isSelected is already settled when it is checked below.
        holder.bind(colors[position])

        val item = colors[position]
        // -111 marks the "no color" item
        if (!item.isSelected || item.color == -111) {
            // Unselected rows and the "no color" row keep the plain color that bind set.
            return
        }
        (item.sticker as? TextStyleStickerUIModel)?.also { sticker ->
            holder.itemView.findById<View>(R.id.item_text_style_fill_color).setBackgroundColor(
                item.color.applyAlpha(sticker.bgAlpha)
            )

            // The first tint uses the item's own color; the bindings then redraw the swatch from
            // the sticker's newer values.
            sticker.bgColorChanged
                .bind(holder.itemView) { color ->
                    holder.itemView.findById<View>(R.id.item_text_style_fill_color).setBackgroundColor(
                        color.toColor().applyAlpha(sticker.bgAlpha)
                    )
                }

            // On an alpha change the color is read from sticker.bgColor, so both values stay
            // current.
            sticker.bgAlphaChanged
                .bind(holder.itemView) { alpha ->
                    holder.itemView.findById<View>(R.id.item_text_style_fill_color).setBackgroundColor(
                        sticker.bgColor.toColor().applyAlpha(alpha)
                    )
                }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdjustableOpacityColorsViewHolder =
        AdjustableOpacityColorsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_text_style_fill_color,
                parent,
                false
            )
        )

    inner class AdjustableOpacityColorsViewHolder(private val item: View) : RecyclerView.ViewHolder(item) {

        init {
            item.setOnClickListener(SafeClickListener {
                val position = adapterPosition
                // The position is NO_POSITION when the holder has no current adapter position;
                // such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val colorItem = colors[position]

                    if (colorItem.color == -111) {
                        if (selectedColorItem.color == colorItem.color) {
                            // A repeat click on the already selected "no color" item returns here
                            // without calling clickListener.
                            return@SafeClickListener
                        }

                        // The currently selected item
                        val currentItem = colors.firstOrNull {
                            it.isSelected && it.color != -111
                        }
                        currentItem?.isSelected = false
                        selectedColorItem = colorItem
                    } else if (!colorItem.isSelected) {
                        // The currently selected item
                        val currentItem = colors.firstOrNull {
                            // Clears whichever other color is flagged. A click on a color that is
                            // already flagged skips this branch but still reaches clickListener.
                            it.isSelected && it.color != colorItem.color
                        }
                        currentItem?.isSelected = false
                        selectedColorItem = colorItem
                    }

                    // Runs for every click except a repeat click on the selected "no color" item.
                    clickListener.invoke(colorItem)
                }
            })
        }

        fun bind(colorItem: TextStickerFillColorItem) {
            item.findById<View>(R.id.item_text_style_fill_color).setBackgroundColor(colorItem.color)

            // Searches only the first four entries for a flagged item. Example: the selection is
            // red and the colors are [none, red, blue] with red flagged. Binding blue finds red,
            // which is not blue and matches the selection, so blue is cleared. Binding red finds
            // red itself, so red stays selected.
            val selectedColorItem = colors
                .take(4)
                .firstOrNull { it.isSelected }

            // When another flagged item already matches the adapter's selection, this row's flags are
            // cleared. Otherwise the row is flagged only if its color equals the selected color.
            if (selectedColorItem !== colorItem &&
                selectedColorItem?.color == this@AdjustableOpacityColorsAdapter.selectedColorItem.color) {
                // not selected
                colorItem.isSelected = false
                item.isSelected = false
            } else {
                // selected
                colorItem.isSelected = colorItem.color == this@AdjustableOpacityColorsAdapter.selectedColorItem.color
                item.isSelected = colorItem.color == this@AdjustableOpacityColorsAdapter.selectedColorItem.color
            }

            // The "no color" row shows the no-color icon, a selected color shows the edit icon,
            // and every other row hides both.
            val imageView = if (colorItem.color == -111) {
                item.findById<AppCompatImageView>(R.id.item_text_style_color_edit)?.apply { gone() }
                item.findById<AppCompatImageView>(R.id.item_text_style_no_color)
            } else if (colorItem.isSelected) {
                item.findById<AppCompatImageView>(R.id.item_text_style_no_color)?.apply { gone() }
                item.findById<AppCompatImageView>(R.id.item_text_style_color_edit)
            } else {
                item.findById<AppCompatImageView>(R.id.item_text_style_no_color)?.apply { gone() }
                item.findById<AppCompatImageView>(R.id.item_text_style_color_edit)?.apply { gone() }
                null
            }
            imageView?.visible()
        }
    }
}
