/*
 * Shows a fixed list of sticker style thumbnails and keeps a single selection among them.
 * Selection state lives in each StickerStyleUIModel's selected flag, which the adapter changes in
 * place. A click clears the old selection, marks the tapped model, reports it to onElementClick
 * and then rebinds every row so the card borders follow.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.OutsideBorderCardView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.textstyle.viewmodel.StickerStyleUIModel
import com.beldarex.presentation.util.views.findById

class StyleAdapter(
    private val imageLoader: ImageLoader,
    private val stickerStyles: List<StickerStyleUIModel>,
    private val onElementClick: (StickerStyleUIModel, Int) -> Unit
) : RecyclerView.Adapter<StyleAdapter.StyleViewHolder>() {
    class StyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount() = stickerStyles.size

    /**
     * Scans in list order and returns the index of the first model flagged selected, or -1 if none
     * is; for example, flags [false, true, true] give 1.
     */
    fun getSelectedPosition(): Int {
        stickerStyles.forEachIndexed { index, it ->
            if (it.selected) return index
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        return StyleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_textstyle_style, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        val view = holder.itemView
        val element = stickerStyles[position]
        view.findById<OutsideBorderCardView>(R.id.style_item).isSelected = element.selected
        imageLoader.load(
            view.findById<AppCompatImageView>(R.id.style_icon),
            element.thumbUrl ?: ""
        )
        view.setOnClickListener(
            SafeClickListener {
                // A tap on the row that is already selected does nothing, so the callback fires
                // only when the selection moves.
                if (!element.selected) {
                    stickerStyles.find { it.selected }?.selected = false
                    element.selected = true
                    onElementClick(stickerStyles[position], position)
                    // Two rows change here, the old selection and the new one, so a full rebind
                    // redraws both isSelected borders.
                    notifyDataSetChanged()
                }
            }
        )
    }
}
