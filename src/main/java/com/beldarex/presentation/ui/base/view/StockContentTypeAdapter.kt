/*
 * Lists stock filter items in a RecyclerView and shows a check mark on each item flagged as
 * selected. When a row is clicked, the selection moves to it. Selection lives in the items' own
 * isSelected flags, so the caller's item objects are changed in place. The click callback receives
 * the item after it has been marked.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView

class StockContentTypeAdapter(
    private val items: List<StockFilterDialog.StockFilterItem>,
    private val onItemClickListener: (StockFilterDialog.StockFilterItem) -> Unit
) : RecyclerView.Adapter<StockContentTypeAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateView(R.layout.item_filter))
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: StockFilterDialog.StockFilterItem) {
            itemView.findViewById<AppCompatTextView>(R.id.filter_title).text = item.title
            // INVISIBLE keeps the mark's space, so titles line up whether or not a row is checked.
            itemView.findViewById<AppCompatImageView>(R.id.filter_check_mark).visibility =
                if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }

        init {
            // Moves the single selection to the clicked item
            view.setOnClickListener(SafeClickListener {
                val adapterPosition = adapterPosition
                // NO_POSITION means the holder is no longer tied to an item, so the click is
                // dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val selectedPosition = items.indexOfFirst { it.isSelected }
                    // Only the first flagged item is cleared. For example, with row 2 selected,
                    // clicking row 4 clears and redraws row 2, then sets and redraws row 4, and
                    // the callback gets item 4. Clicking the row that is already selected skips
                    // this step: it stays selected, is redrawn, and still reaches the callback.
                    if (selectedPosition >= 0 && selectedPosition != adapterPosition) {
                        items[selectedPosition].isSelected = false
                        notifyItemChanged(selectedPosition)
                    }
                    items[adapterPosition].isSelected = true
                    notifyItemChanged(adapterPosition)
                    onItemClickListener(items[adapterPosition])
                }
            })
        }
    }
}
