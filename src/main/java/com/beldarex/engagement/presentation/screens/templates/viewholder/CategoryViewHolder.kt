/*
 * Wraps one category chip and exposes a checked-change listener, which is not attached to the chip
 * here, that reports the holder's adapter position when a checkable chip becomes checked.
 */
package com.beldarex.engagement.presentation.screens.templates.viewholder

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.templates.databinding.ItemCategoryChipBinding
import com.google.android.material.chip.Chip

class CategoryViewHolder(
    private val binding: ItemCategoryChipBinding,
    onCategorySelected: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val chip: Chip
        get() = binding.chip

    var isCheckable: Boolean
        get() = chip.isCheckable
        set(value) {
            chip.isCheckable = value
        }

    val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, checked ->
            if (isCheckable && checked) {
                onCategorySelected(adapterPosition)
            }
            // A checked chip turns non-checkable so tapping it again cannot uncheck it; e.g.
            // tapping an unchecked chip at position 2 calls onCategorySelected(2) and locks it,
            // and a later uncheck from code makes it checkable again.
            isCheckable = !checked
        }
}
