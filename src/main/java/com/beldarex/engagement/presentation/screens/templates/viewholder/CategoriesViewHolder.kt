/*
 * Holds a nested RecyclerView of category chips. The constructor sets up its shared view pool and
 * spacing once, and bind attaches a ChipCategoriesAdapter only when a different instance is
 * passed.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.beldarex.engagement.presentation.decoration.SpacingBetweenItemDecoration
import com.beldarex.engagement.presentation.screens.templates.adapter.ChipCategoriesAdapter
import com.beldarex.templates.R
import com.beldarex.templates.databinding.ItemCategoriesBinding

internal class CategoriesViewHolder(
    private val binding: ItemCategoriesBinding,
    pool: RecyclerView.RecycledViewPool
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.recyclerView.run {
            setRecycledViewPool(pool)
            // Added in init rather than in bind, so a rebound holder never stacks a second spacing
            // decoration.
            addItemDecoration(
                SpacingBetweenItemDecoration(
                    spaceBetween = resources.getDimensionPixelOffset(R.dimen.engagement_templates_categories_spacing)
                )
            )
        }
    }

    fun bind(adapter: ChipCategoriesAdapter) {
        // Compares by reference so rebinding with the same adapter is skipped, since assigning an
        // adapter makes RecyclerView discard and rebuild the nested rows.
        if (binding.recyclerView.adapter !== adapter) {
            binding.recyclerView.adapter = adapter
        }
    }
}
