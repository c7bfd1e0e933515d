package com.beldarex.presentation.ui.storyboard.view

import androidx.recyclerview.widget.DiffUtil
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel

/**
 * Scenes are the same item when their ids match, and unchanged when their models are equal.
 */
class EditorDiffUtil(
    private val oldList: List<EditorStageUIModel>,
    private val newList: List<EditorStageUIModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
