/*
 * Shows each category as a chip, checked only at selectedIndex, and scrolls the list once after
 * attach so the selected chip is on screen. The scroll Runnable is posted on attach and removed on
 * detach, along with the stored RecyclerView, so scrollToPositionIfNeeded does nothing while the
 * adapter is detached.
 */
package com.beldarex.engagement.presentation.screens.templates.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.engagement.presentation.screens.templates.viewholder.CategoryViewHolder
import com.beldarex.templates.databinding.ItemCategoryChipBinding

internal class ChipCategoriesAdapter(
    onCategorySelected: (index: Int) -> Unit,
) : CategoriesAdapter<CategoryViewHolder>(onCategorySelected) {

    private var recyclerView: RecyclerView? = null
    private var runnable: Runnable? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        runnable = Runnable {
            scrollToPositionIfNeeded(selectedIndex)
        }
        recyclerView.postDelayed(runnable, 200)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val chip = holder.chip
        val isChecked = position == selectedIndex
        // The listener is cleared first so that setting the check state while binding does not
        // reach the holder's listener.
        chip.setOnCheckedChangeListener(null)
        // A Chip changes its checked state only while it is checkable. The selected chip is then
        // made non-checkable, so tapping it again cannot uncheck it.
        chip.isCheckable = true
        chip.isChecked = isChecked
        chip.text = items[position].name
        chip.isCheckable = !isChecked
        chip.setOnCheckedChangeListener(holder.checkedChangeListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCategoryChipBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding, onCategorySelected)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeCallbacks(runnable)
        this.recyclerView = null
        this.runnable = null
    }

    fun scrollToPositionIfNeeded(position: Int) {
        val recyclerView = this@ChipCategoriesAdapter.recyclerView ?: return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // If the first and last visible positions are 2 and 6, position 8 scrolls and position 4
        // does not. When nothing is laid out, both are -1, so any position scrolls.
        val range = manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()
        if (position !in range) {
            recyclerView.scrollToPosition(position)
        }
    }
}
