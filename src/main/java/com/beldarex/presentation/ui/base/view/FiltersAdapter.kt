/*
 * Displays filter items in a RecyclerView as single-select rows by changing each item's isSelected
 * flag in place. A click clears the first previously selected item and selects the clicked one,
 * rebinding both rows, then passes the clicked item to the callback.
 */
package com.beldarex.presentation.ui.base.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.util.views.findById

internal class FiltersAdapter(
    private val items: List<FiltersDialog.FilterItem>,
    private val onItemClickListener: (FiltersDialog.FilterItem) -> Unit
) : RecyclerView.Adapter<FiltersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflateView(R.layout.dialog_filters_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Index of the first selected item, or -1 when none is, such as after reset.
     */
    val selectedPosition: Int
        get() {
            items.forEachIndexed { index, item ->
                if (item.isSelected) {
                    return index
                }
            }
            return -1
        }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title: AppCompatTextView = view.findById(R.id.filter_title)
        private val checkMark: AppCompatImageView = view.findById(R.id.filter_check_mark)

        init {
            view.setOnClickListener {
                val current = adapterPosition
                // The holder can be unbound or mid-change, in which case it has no position and
                // the click is ignored.
                if (current == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                val selected = items.indexOfFirst { it.isSelected }
                // Re-clicking the selected row leaves it selected and still reports it.
                if (selected >= 0 && selected != current) {
                    items[selected].isSelected = false
                    notifyItemChanged(selected)
                }
                items[current].isSelected = true
                notifyItemChanged(current)
                onItemClickListener.invoke(items[current])
            }
        }

        fun bind(item: FiltersDialog.FilterItem) {
            title.setText(item.title)
            // Check mark visibility follows the flag, so flag changes show up only after a notify.
            checkMark.isVisible = item.isSelected
        }

    }

    /**
     * Clears every selection and rebinds all rows, hiding every check mark, and fires no callback.
     */
    fun reset() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

}
