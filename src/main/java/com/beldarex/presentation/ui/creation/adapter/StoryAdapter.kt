/*
 * Displays the story timeline of configuration, image and video items, each mapped to its own view
 * holder type. updateItems replaces the list and lets DiffUtil dispatch fine-grained inserts,
 * removals, moves and changes. The view type codes from getItemViewType must match the branches in
 * onCreateViewHolder. Clicks are forwarded by index to the constructor callbacks.
 */
package com.beldarex.presentation.ui.creation.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.ui.creation.adapter.viewholder.StoryConfigurationViewHolder
import com.beldarex.presentation.ui.creation.adapter.viewholder.StoryImageViewHolder
import com.beldarex.presentation.ui.creation.adapter.viewholder.StoryVideoViewHolder
import com.beldarex.presentation.ui.creation.model.StoryItem

class StoryAdapter(
    private val onConfigItemClicked: (index: Int) -> Unit,
    private val onItemClicked: (index: Int) -> Unit,
    private val onItemTextClicked: (index: Int, currentText: String) -> Unit,
    private val imageLoader: ImageLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is changed only inside updateItems, which keeps positions in step with the
     * notifications sent to RecyclerView.
     */
    private val items = mutableListOf<StoryItem>()

    fun updateItems(newItems: List<StoryItem>) {
        // The diff runs against a snapshot of the old contents, since the callback is still asked
        // for change payloads during dispatch, after items is replaced.
        val diff = DiffUtil.calculateDiff(StoryDiffUtilCallback(oldList = items.toMutableList(), newList = newItems))
        items.clear()
        items.addAll(newItems)
        // items is replaced before dispatch so that any bind triggered by the notifications reads
        // the new list.
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this@StoryAdapter))
    }

    override fun getItemCount(): Int = items.size

    /**
     * Derives a Long id from the hashCode of itemUuid. RecyclerView uses this id only when stable
     * ids are enabled.
     */
    override fun getItemId(position: Int): Long = items[position].itemUuid.hashCode().toLong()

    // 0: configuration, 1: image, 2: video
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is StoryItem.ConfigItem -> 0
        is StoryItem.MediaItem.ImageItem -> 1
        is StoryItem.MediaItem.VideoItem -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast follows the holder type, which onCreateViewHolder chose from the same item's
        // view type, so the casts hold while items and holders stay in step.
        when (holder) {
            is StoryConfigurationViewHolder -> holder.bind(items[position] as StoryItem.ConfigItem)
            is StoryImageViewHolder -> holder.bind(items[position] as StoryItem.MediaItem.ImageItem)
            is StoryVideoViewHolder -> holder.bind(items[position] as StoryItem.MediaItem.VideoItem)
        }
    }

    /**
     * Looks for an "image" or "video" entry in the payloads, then checks "select" before "text"
     * and runs only the matching partial bind. With an empty payload list, the else branch defers
     * to super, which performs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            payloads.contains("image") -> {
                val imageHolder = holder as StoryImageViewHolder
                if (payloads.contains("select")) {
                    imageHolder.bindSelect(items[position] as StoryItem.MediaItem.ImageItem)
                    return
                }

                if (payloads.contains("text")) {
                    imageHolder.bindText(items[position] as StoryItem.MediaItem.ImageItem)
                    return
                }
            }
            payloads.contains("video") -> {
                val videoHolder = holder as StoryVideoViewHolder
                if (payloads.contains("select")) {
                    videoHolder.bindSelect(items[position] as StoryItem.MediaItem.VideoItem)
                    return
                }

                if (payloads.contains("text")) {
                    videoHolder.bindText(items[position] as StoryItem.MediaItem.VideoItem)
                    return
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Codes 0, 1 and 2 mirror getItemViewType; any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> StoryConfigurationViewHolder.instantiate(
                parent = parent,
                onConfigItemClicked = onConfigItemClicked,
                imageLoader = imageLoader,
            )
            1 -> StoryImageViewHolder.instantiate(
                parent = parent,
                onItemClicked = onItemClicked,
                onItemTextClicked = onItemTextClicked,
                imageLoader = imageLoader,
            )
            2 -> StoryVideoViewHolder.instantiate(
                parent = parent,
                onItemClicked = onItemClicked,
                onItemTextClicked = onItemTextClicked,
                imageLoader = imageLoader,
            )
            else -> throw IllegalStateException("Illegal viewType [$viewType]")
        }
}
