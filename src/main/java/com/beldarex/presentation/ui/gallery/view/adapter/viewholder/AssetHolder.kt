/*
 * Binds one gallery asset to a grid cell. It shows an optional paid-feature label, loads the
 * thumbnail through ImageLoader with a placeholder, sends taps to the preview callback and shows a
 * formatted duration for anything that is not an image. The child views are looked up once when
 * the holder is built and reused on every bind, so each bind overwrites the state the previous
 * asset left behind.
 */
package com.beldarex.presentation.ui.gallery.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderPriority
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.getFormattedTime
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel

class AssetHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val onPreviewClick: (AssetUiModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val labelTitle = itemView.findViewById<TextView>(R.id.label_title)
    private val assetHolder = itemView.findViewById<View>(R.id.asset_holder)
    private val thumbView = itemView.findViewById<ImageView>(R.id.thumb)
    private val videoDuration = itemView.findViewById<TextView>(R.id.video_duration)

    fun bind(asset: AssetUiModel, paidFeatureLabel: PaidFeatureLabel?) {
        // With a null label, labelTitle is not touched, so it keeps the text and visibility from
        // the previous bind of this holder.
        paidFeatureLabel?.also { paid ->
            labelTitle.run {
                text = paid.title
                // The label is visible only when the label says so and the asset's origin is
                // exactly "getty".
                visible(paid.isVisible && asset.origin == "getty")
            }
        }
        imageLoader.load(
            into = thumbView,
            url = asset.thumbUrl,
            placeholder = R.drawable.core_placeholder,
            priority = ImageLoaderPriority.NORMAL
        )

        // The listener is replaced on every bind, so a tap reports the asset that is bound now.
        assetHolder.setOnClickListener {
            onPreviewClick(asset)
        }
        if (asset.isImage) {
            videoDuration.makeInvisible()
        } else {
            // Only the local and cloud video models carry a duration. Any other non-image asset
            // gets null, so the view is shown with empty text.
            val duration = when {
                asset is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel -> {
                    asset.duration
                }
                asset is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel -> {
                    asset.duration
                }
                else -> null
            }
            videoDuration.text = duration?.getFormattedTime()
            videoDuration.makeVisible()
        }
    }
}
