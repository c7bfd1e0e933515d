/*
 * Shows a list of CheckedListAdapterItem rows, each with a title plus a check view in
 * single-select mode or a switch in multiselect mode. Taps on enabled rows go to the caller's
 * clickListener, and the adapter does not change any selection itself at that point. Selection is
 * kept in each item's mutable selected flag. selectItem and setCheckedStateForAllItems change
 * those flags and then redraw every row, and selectedItems reads them back.
 */
package com.valrebex.create.presentation.pts.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem
import com.vimeocreate.videoeditor.moviemaker.R
import databinding.ItemCheckedListBinding

class CheckedListAdapter(private val multiselect: Boolean = false, private val clickListener: (CheckedListAdapterItem) -> Unit) :
    RecyclerView.Adapter<CheckedListAdapter.CheckedListViewHolder>() {

    /**
     * Assigning a new list redraws every row. The adapter later changes the selected flag on these
     * same item objects, so any other holder of the list sees those changes.
     */
    var items: List<CheckedListAdapterItem> = listOf()

        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Filters items again on every access, so it reflects the flags at that moment and keeps the
     * order of items.
     */
    val selectedItems: List<CheckedListAdapterItem>
        get() = items.filter { it.selected }

    val selectedCount: Int
        get() = selectedItems.size

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CheckedListViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckedListViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemCheckedListBinding.inflate(layoutInflater, parent, false)
        return CheckedListViewHolder(binding)
    }

    /**
     * In single-select mode, every item whose id matches is set to selected and all others are
     * cleared; with ids 1, 2, 3 and id 3 passed, only 3 stays selected. In multiselect mode, the
     * first item with a matching id is set to the opposite of the passed item's selected flag.
     */
    fun selectItem(item: CheckedListAdapterItem) {
        if (multiselect) {
            items.firstOrNull { it.id == item.id }?.selected = !item.selected
        } else {
            items.forEach {
                it.selected = it.id == item.id
            }
        }
        notifyDataSetChanged()
    }

    fun setCheckedStateForAllItems(state: Boolean) {
        items.forEach { it.selected = state }
        notifyDataSetChanged()
    }

    inner class CheckedListViewHolder(private val binding: ItemCheckedListBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so listeners and states are set again on each bind. Disabled items
         * ignore taps on the row.
         */
        fun bind(item: CheckedListAdapterItem) {

            with(binding) {
                root.setOnClickListener {
                    if (item.enabled) {
                        clickListener(item)
                    }
                }

                val title = item.name

                itemTitleTextView.text = title

                val titleColor = if (item.enabled) {
                    R.color.color_publish_subsection_title_color
                } else {
                    R.color.color_publish_subsection_title_disabled_color
                }
                itemTitleTextView.setTextColor(ContextCompat.getColor(root.context, titleColor))

                // Only one of the two controls is visible, chosen by multiselect.
                itemCheckedView.visible(!multiselect)
                itemCheckedView.isChecked = item.selected
                itemCheckedView.isEnabled = item.enabled
                // The isPressed check passes only real touches. A listener left over from an
                // earlier bind is therefore not fired when bind sets isChecked in code.
                itemCheckedView.setOnCheckedChangeListener { compoundButton, _ ->
                    if (compoundButton.isPressed && item.enabled) {
                        clickListener(item)
                    }
                }

                itemSwitchView.visible(multiselect)
                itemSwitchView.isChecked = item.selected
                itemSwitchView.setOnCheckedChangeListener { compoundButton, _ ->
                    if (compoundButton.isPressed && item.enabled) {
                        clickListener(item)
                    }
                }
                itemSwitchView.isChecked = item.selected
                itemSwitchView.isEnabled = item.enabled
            }
        }
    }

}
