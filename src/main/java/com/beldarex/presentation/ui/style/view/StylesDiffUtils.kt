/*
 * Diffs two lists of style rows for a RecyclerView, pairing rows by id and counting a row as
 * changed only when its selection flag flips; each change carries the given payload, letting the
 * adapter rebind partially.
 */
package com.beldarex.presentation.ui.style.view

import androidx.recyclerview.widget.DiffUtil
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel

class StylesDiffUtils(
    @JvmField val oldList: List<StyleUiModel>,
    @JvmField val newList: List<StyleUiModel>,
    @JvmField val selectPayload: Any
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldStyle = oldList[oldItemPosition]
        val newStyle = newList[newItemPosition]
       return oldStyle.id == newStyle.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldStyle = oldList[oldItemPosition]
        val newStyle = newList[newItemPosition]
        // Other fields are ignored, so a same-id row with equal selection counts as unchanged.
        return oldStyle.isSelected == newStyle.isSelected
    }

    /**
     * DiffUtil calls this only for id-matched rows whose selection differs.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = selectPayload

}
