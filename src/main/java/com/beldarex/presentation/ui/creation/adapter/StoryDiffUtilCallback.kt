/*
 * Compares two story lists for DiffUtil, matching items by itemUuid and treating them as unchanged
 * when they are equal under equals. For a matched image or video pair whose contents differ, it
 * returns a string naming the media kind and the changed field. Selection takes precedence over
 * text. Any other difference returns null, which leads to a full rebind of that item.
 */
package com.beldarex.presentation.ui.creation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.beldarex.presentation.ui.creation.model.StoryItem

class StoryDiffUtilCallback(
    private val oldList: List<StoryItem>,
    private val newList: List<StoryItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].itemUuid == newList[newItemPosition].itemUuid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        return when {
            old is StoryItem.MediaItem.ImageItem && new is StoryItem.MediaItem.ImageItem -> {
                when {
                    // For example, an image whose isSelected and text both changed yields only
                    // "imageselect".
                    old.isSelected != new.isSelected -> "imageselect"
                    old.text != new.text -> "imagetext"
                    else -> null
                }
            }
            old is StoryItem.MediaItem.VideoItem && new is StoryItem.MediaItem.VideoItem -> {
                when {
                    old.isSelected != new.isSelected -> "videoselect"
                    old.text != new.text -> "videotext"
                    else -> null
                }
            }
            else -> null
        }
    }
}
