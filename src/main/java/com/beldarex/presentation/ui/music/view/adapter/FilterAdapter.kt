package com.beldarex.presentation.ui.music.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.music.view.adapter.viewholder.ItemViewHolder
import com.beldarex.presentation.ui.music.viewmodel.MusicFilterItemUiModel

/**
 * Both items and onItemClick are lateinit and are set by the adapter's creator, so creating or
 * counting rows before they are assigned throws.
 */
class FilterAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    lateinit var items: List<MusicFilterItemUiModel>
    lateinit var onItemClick: (MusicFilterItemUiModel) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = parent.inflateView(R.layout.item_filter)
        return ItemViewHolder(view, onItemClick)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * indexOf uses data-class equality, so an item that was copied with a changed field is not
     * found and the position is -1.
     */
    fun updateItem(item: MusicFilterItemUiModel) {
        val position = items.indexOf(item)
        notifyItemChanged(position)
    }
}
