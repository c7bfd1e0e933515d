/*
 * Base adapter for a category row: it holds the category list and one selected index, and
 * subclasses supply the holders and read both when binding.
 */
package com.beldarex.engagement.presentation.screens.templates.adapter

import androidx.recyclerview.widget.RecyclerView
import com.beldarex.engagement.domain.model.templates.TemplatesUi

abstract class CategoriesAdapter<VH : RecyclerView.ViewHolder>(
    val onCategorySelected: (index: Int) -> Unit,
) : RecyclerView.Adapter<VH>() {

    var selectedIndex: Int = 0
        set(value) {
            val prevValue = field
            field = value
            // Only the old and new rows are rebound, and setting the same index again does
            // nothing.
            if (prevValue != value) {
                notifyItemChanged(value)
                notifyItemChanged(prevValue)
            }
        }

    var items: List<TemplatesUi.Category> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size
}
