/*
 * Binds a stock category tile. It loads the thumbnail, sets the title and reports a tap as the
 * category title plus the holder's adapter position at the moment of the tap.
 */
package com.beldarex.presentation.ui.gallery.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderPriority
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener

class StockCategoryAssetHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val onCategoryClicked: (String, Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val stockCategoryThumb = itemView.findViewById<ImageView>(R.id.stock_category_thumb)
    private val stockCategoryContainer = itemView.findViewById<View>(R.id.stock_category_container)
    private val stockCategoryTitle = itemView.findViewById<TextView>(R.id.stock_category_title)

    fun bind(categoryAsset: StockCategoryAsset) {
        imageLoader.load(
            into = stockCategoryThumb,
            url = categoryAsset.thumbUrl,
            placeholder = R.drawable.core_placeholder,
            priority = ImageLoaderPriority.NORMAL
        )

        stockCategoryContainer.setOnClickListener(SafeClickListener {
            // The position is read when the tap happens, not at bind time, so it reflects later
            // inserts or removals. NO_POSITION, meaning the holder no longer maps to an item,
            // drops the tap.
            adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.also { position ->
                onCategoryClicked(categoryAsset.title, position)
            }
        })

        stockCategoryTitle.text = categoryAsset.title
    }
}
