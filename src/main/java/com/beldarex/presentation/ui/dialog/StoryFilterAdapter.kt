/*
 * Shows story filter options with a check mark on the selected one. A click enforces single
 * selection by changing the isSelected flags of the shared items, refreshing only the rows that
 * changed, and then reporting the chosen arrange type to the callback. The list is not copied, so
 * these flag changes are visible to whoever owns it.
 */
package com.beldarex.presentation.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.StoryFilterArrangeType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.getString
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.creation.fragment.story.StoryFilterItem

internal class StoryFilterAdapter(
    val items: List<StoryFilterItem>,
    private val onItemClickListener: (StoryFilterArrangeType) -> Unit
) : RecyclerView.Adapter<StoryFilterAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflateView(R.layout.item_filter))


    /**
     * Declared inner so that its click handler can reach the adapter's items and
     * notifyItemChanged.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val filterTitleView: TextView = view.findViewById(R.id.filter_title)
        private val filterCheckMarkView: ImageView = view.findViewById(R.id.filter_check_mark)

        init {
            view.setOnClickListener(SafeClickListener {
                // A value of -1 means the holder is not bound to a position at the moment, so the
                // click is ignored.
                if (adapterPosition == -1) return@SafeClickListener

                // For example, if index 2 is selected and index 0 is clicked, index 2 is cleared
                // and refreshed, then index 0 is set.
                val pastSelectedPosition = items.indexOfFirst { it.isSelected }

                // When the clicked row is already selected it is not cleared first, but it is
                // still refreshed and the callback still fires.
                if (pastSelectedPosition >= 0 && pastSelectedPosition != adapterPosition) {
                    items[pastSelectedPosition].isSelected = false
                    notifyItemChanged(pastSelectedPosition)
                }

                items[adapterPosition].apply {
                    isSelected = true
                    notifyItemChanged(adapterPosition)
                    onItemClickListener.invoke(arrangeType)
                }
            })
        }

        fun bind(item: StoryFilterItem) {
            filterTitleView.text = itemView.getString(item.titleRes)
            // INVISIBLE keeps the mark's layout space, so the row's layout does not shift when the
            // selection changes.
            filterCheckMarkView.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }
    }
}
