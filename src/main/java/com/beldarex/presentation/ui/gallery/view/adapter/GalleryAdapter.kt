/*
 * Feeds a gallery grid whose rows run in this order: an optional record button, an optional top
 * loader, the assets, then a bottom loader while loading. Asset positions map to list indices by
 * subtracting the rows shown before them. That means isCaptureEnabled and both loader flags must
 * agree with getItemCount. View types travel as enum ordinals and are turned back into ViewType on
 * create and bind. Selection state belongs to the caller and is read through isSelected.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderPriority
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.getFormattedTime
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.makeInvisible
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

class GalleryAdapter(
    private val imageLoader: ImageLoader,
    private val isSelected: (AssetUiModel) -> Boolean,
    private val onAssetClick: (AssetUiModel) -> Unit,
    private val onPreviewClick: (AssetUiModel) -> Unit,
    private val onCaptureClick: () -> Unit = {},
    private val isCaptureEnabled: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val assets = ArrayList<AssetUiModel>()

    // True while the bottom loader row is shown, after the last asset.
    private var isLoading: Boolean = false
    private var showLoaderOnTop: Boolean = false

    // Slots are tested in order. With capture on and the top loader shown, position 0 is the
    // record button and position 1 is the loader. Every other position is treated as an asset.
    override fun getItemViewType(position: Int) = when {
        isRecordButton(position) -> ViewType.RECORD_VIDEO
        isLoaderInTheTop(position) -> ViewType.LOADER_TOP
        isLoaderInTheBottom(position) -> ViewType.LOADER_BOTTOM
        else -> {
            if (getItem(position).isImage) {
                ViewType.IMAGE
            } else {
                ViewType.VIDEO
            }
        }
    }.ordinal

    override fun getItemCount(): Int {
        var count = assets.size
        if (isLoading) count += 1
        if (isCaptureEnabled) count += 1
        if (showLoaderOnTop) count += 1
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader rows fall to the else branch and are not bound. The casts match the holders that
        // onCreateViewHolder builds for IMAGE and VIDEO.
        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.RECORD_VIDEO -> bindRecordVideo(holder)
            ViewType.IMAGE -> bindImage(getItem(position), holder as ImageViewHolder)
            ViewType.VIDEO -> bindVideo(getItem(position), holder as VideoViewHolder)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.LOADER_TOP -> EmptyViewHolder(parent.inflateView(R.layout.gallery_loader_top))
            ViewType.LOADER_BOTTOM -> EmptyViewHolder(parent.inflateView(R.layout.loader))
            ViewType.RECORD_VIDEO -> EmptyViewHolder(parent.inflateView(R.layout.gallery_record_video))
            // Images and videos share one layout, but their separate holder classes keep the view
            // types apart.
            ViewType.IMAGE -> ImageViewHolder(parent.inflateView(R.layout.asset_layout))
            ViewType.VIDEO -> VideoViewHolder(parent.inflateView(R.layout.asset_layout))
        }
    }

    private fun bindImage(asset: AssetUiModel, holder: ImageViewHolder) {
        bindAsset(asset, holder)
        holder.videoDuration.makeInvisible()
    }

    private fun bindVideo(asset: AssetUiModel, holder: VideoViewHolder) {
        // Recent-upload durations are multiplied by 1000 before formatting; local and cloud
        // durations are used as is. Any other model gives null, so the label text becomes null.
        val duration = when (asset) {
            is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel -> asset.duration
            is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel -> asset.duration
            is AssetUiModel.RecentUploadsAssetUiModel -> asset.duration
                ?.let { it * 1000.toLong() }
            else -> null
        }
        bindAsset(asset, holder)
        holder.videoDuration.text = duration?.getFormattedTime()
        holder.videoDuration.makeVisible()
    }

    private fun bindAsset(asset: AssetUiModel, holder: AssetHolder) {
        // Local assets load at IMMEDIATE priority and every other kind at NORMAL.
        imageLoader.load(
            holder.thumb,
            asset.thumbUrl,
            R.drawable.core_placeholder,
            priority = if (asset is AssetUiModel.LocalAssetUiModel) {
                ImageLoaderPriority.IMMEDIATE
            } else {
                ImageLoaderPriority.NORMAL
            },
        )
        // Visibility is checked again after each click, since onAssetClick may change what
        // isSelected returns for this asset.
        holder.checkBox.visibility = if (isSelected(asset)) View.VISIBLE else View.GONE
        holder.assetHolder.setOnClickListener {
            onAssetClick(asset)
            holder.checkBox.visibility =
                if (isSelected(asset)) View.VISIBLE else View.GONE
        }
        // Returning true consumes the long press, so no ordinary click follows the preview.
        holder.assetHolder.setOnLongClickListener {
            onPreviewClick(asset)
            true
        }
    }

    private fun bindRecordVideo(holder: RecyclerView.ViewHolder) {
        holder.itemView.setOnClickListener {
            onCaptureClick()
        }
    }

    private fun isRecordButton(position: Int) = isCaptureEnabled && position == 0

    // The top loader takes position 1 when the record button holds 0, otherwise position 0.
    private fun isLoaderInTheTop(position: Int) =
        showLoaderOnTop && (isCaptureEnabled && position == 1 || !isCaptureEnabled && position == 0)

    // The bottom loader sits right after the last asset. With capture on and 5 assets, that is
    // position 6. The top loader adds one more to this offset when shown.
    fun isLoaderInTheBottom(position: Int) =
        position == assets.count() + (if (isCaptureEnabled) 1 else 0) + (if (showLoaderOnTop) 1 else 0)

    fun setAssets(assets: List<AssetUiModel>) {
        val recordingAsset = assets.firstOrNull { it.name.startsWith("vimeo-create-recording") }
        this.assets.clear()
        this.assets.addAll(assets)
        notifyDataSetChanged()
    }

    // Always redraws everything, because every asset position shifts by one when the top loader
    // appears or disappears.
    fun setLoaderOnTheTop(visible: Boolean) {
        if (visible && !showLoaderOnTop) {
            showLoaderOnTop = true
        } else if (!visible && showLoaderOnTop) {
            showLoaderOnTop = false
        }
        notifyDataSetChanged()
    }

    // The flag is set before notifying, so itemCount already reflects the change. When shown, the
    // loader is at itemCount - 1; when hidden, the count has dropped and itemCount marks where it
    // was. With capture on and 5 assets, both point at position 6.
    fun setLoading(value: Boolean) {
        this.isLoading = value
        if (value) {
            notifyItemInserted(itemCount - 1)
        } else {
            notifyItemRemoved(itemCount)
        }
    }

    // With capture on, the top loader shown and the asset at list index 2, row 4 is refreshed.
    fun assetUpdated(asset: AssetUiModel) {
        // Shift by the record button and the top loader when they are shown
        val index = assets.indexOf(asset) + (if (isCaptureEnabled) 1 else 0) +
                (if (showLoaderOnTop) 1 else 0)
        notifyItemChanged(index)
    }

    // The record-button and top-loader rows are both subtracted here when shown.
    fun getItem(position: Int) =
        assets[position - (if (isCaptureEnabled) 1 else 0) - (if (showLoaderOnTop) 1 else 0)]
}
