/*
 * Binds one image row of the story creation list; instantiate inflates it from item_story_asset.
 * bind wires a row click and a text click, and both report the adapter position. It also shows the
 * selection checkbox, hides the duration label, loads the thumbnail center-cropped, and shows the
 * item's text or a placeholder. bindSelect and bindText refresh only the checkbox or only the
 * text, leaving the thumbnail and listeners untouched.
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
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.util.views.findById

class StoryImageViewHolder(
    itemView: View,
    private val onItemClicked: (clickedPosition: Int) -> Unit,
    private val onItemTextClicked: (clickedPosition: Int, currentText: String) -> Unit,
    private val imageLoader: ImageLoader,
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun instantiate(
            parent: ViewGroup,
            onItemClicked: (clickedPosition: Int) -> Unit,
            onItemTextClicked: (clickedPosition: Int, currentText: String) -> Unit,
            imageLoader: ImageLoader,
        ): StoryImageViewHolder {
            return StoryImageViewHolder(
                itemView = parent.inflateView(R.layout.item_story_asset, false),
                onItemClicked = onItemClicked,
                onItemTextClicked = onItemTextClicked,
                imageLoader = imageLoader,
            )
        }
    }

    fun bind(item: StoryItem.MediaItem.ImageItem) {
        findById<TextView>(R.id.add_text).setOnClickListener {
            val currentText = findById<TextView>(R.id.add_text).text.toString()
            // adapterPosition is NO_POSITION while the row is being removed; such a click is
            // dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The placeholder string is mapped back to an empty string, so a row that shows the
            // placeholder reports empty text.
            onItemTextClicked.invoke(
                adapterPosition,
                if (currentText == itemView.context.getString(R.string.core_fragment_story_item_text)) {
                    ""
                } else {
                    currentText
                },
            )
        }
        itemView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) onItemClicked.invoke(adapterPosition)
        }

        findById<ImageView>(R.id.checkbox).visible(item.isSelected)
        // Image rows carry no duration, so that label is hidden.
        findById<TextView>(R.id.duration).invisible()
        imageLoader.load(
            item.thumb,
            findById<ImageView>(R.id.media_thumb),
            ImageLoaderTransformation.CENTER_CROP,
        )

        // Empty text shows the placeholder string, which the text click above turns back into an
        // empty string.
        findById<TextView>(R.id.add_text).text = item.text.ifEmpty {
            itemView.context.getString(R.string.core_fragment_story_item_text)
        }
    }

    fun bindSelect(item: StoryItem.MediaItem.ImageItem) {
        findById<ImageView>(R.id.checkbox).visible(item.isSelected)
    }

    /**
     * Sets the text as given, without the placeholder substitution that bind applies.
     */
    fun bindText(item: StoryItem.MediaItem.ImageItem) {
        findById<TextView>(R.id.add_text).text = item.text
    }
}
