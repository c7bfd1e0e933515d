/*
 * Binds one video entry of the story creation list to a row inflated from item_story_asset. The
 * row shows a thumbnail loaded through the image loader, an optional duration label, a selection
 * checkmark and a caption. Clicks on the row and on the caption go up through the two callbacks
 * with the adapter position read at click time. bind sets the listeners and every view, while
 * bindSelect and bindText refresh only the checkmark or only the caption for partial updates.
 */
package com.beldarex.presentation.ui.creation.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.getFormattedTime
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.util.views.findById

internal class StoryVideoViewHolder(
    itemView: View,
    private val onItemClicked: (position: Int) -> Unit,
    private val onItemTextClicked: (position: Int, text: String) -> Unit,
    private val imageLoader: ImageLoader
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun instantiate(
            parent: ViewGroup,
            onItemClicked: (Int) -> Unit,
            onItemTextClicked: (Int, String) -> Unit,
            imageLoader: ImageLoader
        ): StoryVideoViewHolder {
            return StoryVideoViewHolder(
                parent.inflateView(R.layout.item_story_asset, false),
                onItemClicked,
                onItemTextClicked,
                imageLoader
            )
        }
    }

    fun bind(item: StoryItem.MediaItem.VideoItem) {
        // Listeners are set again on every bind, so a recycled row drops the handlers of the item
        // it showed before.
        findById<TextView>(R.id.add_text).setOnClickListener {
            // NO_POSITION while the row is being removed; such a click is dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val text = findById<TextView>(R.id.add_text).text.toString()
            // The placeholder hint counts as no text
            if (text == itemView.context.getString(R.string.core_fragment_story_item_text)) {
                onItemTextClicked(adapterPosition, "")
            } else {
                onItemTextClicked(adapterPosition, text)
            }
        }
        itemView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) onItemClicked(adapterPosition)
        }
        findById<ImageView>(R.id.checkbox).visibility = if (item.isSelected) View.VISIBLE else View.GONE
        // A null duration hides the label; otherwise the value is converted to Long and formatted
        // before it is shown.
        item.duration?.let {
            findById<TextView>(R.id.duration).text = it.toLong().getFormattedTime()
            findById<TextView>(R.id.duration).visible()
        } ?: findById<TextView>(R.id.duration).invisible()

        imageLoader.load(item.thumb, findById<ImageView>(R.id.media_thumb), ImageLoaderTransformation.CENTER_CROP)
        // An empty caption shows the placeholder string, which the caption click handler turns
        // back into an empty string.
        findById<TextView>(R.id.add_text).text = item.text.ifEmpty { itemView.context.getString(R.string.core_fragment_story_item_text) }
    }

    fun bindSelect(item: StoryItem.MediaItem.VideoItem) {
        findById<ImageView>(R.id.checkbox).visible(item.isSelected)
    }

    fun bindText(item: StoryItem.MediaItem.VideoItem) {
        // Sets the text as given, without the placeholder that bind puts in place of an empty
        // caption.
        findById<TextView>(R.id.add_text).text = item.text
    }
}
