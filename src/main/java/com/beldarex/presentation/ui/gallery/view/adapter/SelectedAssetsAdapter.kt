/*
 * Lists the selected assets. Each is bound with the current paid feature label through a holder
 * that gets the image loader and preview callback. setAssets replaces the list and redraws every
 * row, while updateAssets redraws only the last two rows.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.gallery.view.adapter.viewholder.AssetHolder
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel

class SelectedAssetsAdapter(
    private val imageLoader: ImageLoader,
    private val onPreviewClick: (AssetUiModel) -> Unit
) : RecyclerView.Adapter<AssetHolder>() {

    private var assets: List<AssetUiModel> = listOf()
    private var paidFeatureLabel: PaidFeatureLabel? = null

    /**
     * Returns the list as last set by setAssets or updateAssets.
     */
    fun getAssets() = assets

    override fun getItemCount() = assets.size

    override fun onBindViewHolder(holder: AssetHolder, position: Int) {
        holder.bind(assets[position], paidFeatureLabel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AssetHolder(
        parent.inflateView(R.layout.selected_assets_layout),
        imageLoader,
        onPreviewClick
    )

    fun setAssets(newAssets: List<AssetUiModel>) {
        assets = newAssets
        notifyDataSetChanged()
    }

    /**
     * An empty list gives start 0 and a range of 0 items.
     */
    fun updateAssets(newAssets: List<AssetUiModel>) {
        assets = newAssets
        // Only the tail is redrawn. With 5 assets, the range starts at position 3 and spans 2
        // items; with one asset, the start is 0 and it spans 1 item.
        val start = maxOf(0, assets.size - 2)
        notifyItemRangeChanged(
            /*positionStart*/    start,
            /*itemCount*/        assets.size - start
        )
    }

    /**
     * The label is passed into every bind, so all rows must redraw.
     */
    fun setPaidFeatureLabel(value: PaidFeatureLabel?) {
        paidFeatureLabel = value
        notifyDataSetChanged()
    }
}
