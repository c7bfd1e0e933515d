/*
 * Lists stock categories, each bound by a holder that gets the image loader and onCategoryClick.
 * That callback takes a category string and a position. setCategoriesAssets swaps in a whole new
 * list and redraws every row.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.gallery.view.adapter.viewholder.StockCategoryAssetHolder

class StockCategoryAdapter(
    private val imageLoader: ImageLoader,
    private val onCategoryClick: (category: String, position: Int) -> Unit
) : RecyclerView.Adapter<StockCategoryAssetHolder>() {

    private var categoryAssets: List<StockCategoryAsset> = listOf()

    override fun getItemCount() = categoryAssets.size

    override fun onBindViewHolder(holder: StockCategoryAssetHolder, position: Int) {
        holder.bind(categoryAssets[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        = StockCategoryAssetHolder(
        parent.inflateView(R.layout.item_stock_category),
        imageLoader,
        onCategoryClick
    )

    /**
     * The previous list is dropped without diffing, so every visible row rebinds.
     */
    fun setCategoriesAssets(categoryAssets: List<StockCategoryAsset>) {
        this.categoryAssets = categoryAssets
        notifyDataSetChanged()
    }
}
