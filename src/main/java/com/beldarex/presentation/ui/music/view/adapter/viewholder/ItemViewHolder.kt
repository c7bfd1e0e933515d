/*
 * Binds one filter entry to a row by showing its title capitalized. It shows or hides the check
 * mark from isSelected. A tap on the row goes to the callback given at construction.
 */
package com.beldarex.presentation.ui.music.view.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.capitalize
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.music.viewmodel.MusicFilterItemUiModel

class ItemViewHolder(itemView: View, private val onItemClick: (MusicFilterItemUiModel) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    private val filterTitle: TextView = itemView.findViewById(R.id.filter_title)
    private val filterCheckMark: View = itemView.findViewById(R.id.filter_check_mark)

    fun bind(musicFilterItem: MusicFilterItemUiModel) {
        filterTitle.text = musicFilterItem.title.capitalize()

        if (musicFilterItem.isSelected) {
            filterCheckMark.makeVisible()
        } else {
            filterCheckMark.makeInvisible()
        }
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        itemView.setOnClickListener {
            onItemClick(musicFilterItem)
        }
    }
}
