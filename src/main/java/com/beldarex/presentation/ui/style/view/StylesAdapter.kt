/*
 * Binds a list of StyleUiModel items into style rows, each showing a thumbnail, a title, an
 * optional paid-feature label, a selection state and a player view that starts hidden. The
 * companion object is the DiffUtil callback: items match by id and count as changed only when
 * isSelected differs, and every change carries one payload. The payload overload of
 * onBindViewHolder uses that payload to refresh just the container's selected state, while other
 * binds go through the full bind. Row clicks report the adapter position to onItemClicked.
 */
package com.beldarex.presentation.ui.style.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.ItemStyleBinding
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.style.StylePreviewInteraction
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.ui.widget.dynamic.DynamicSizeLayout
import com.google.android.exoplayer2.ui.PlayerView

internal class StylesAdapter(
    private val imageLoader: ImageLoader,
    private val stylePreviewInteraction: StylePreviewInteraction,
    private val labelConfigurator: PaidFeatureLabelConfigurator,
    private val onItemClicked: (position: Int) -> Unit
) : ListAdapter<StyleUiModel, StylesAdapter.StylesViewHolder>(Companion) {

    /**
     * Full bind, run for new rows and for recycled ones, so every view it touches is reset here
     * rather than left over from the item the holder showed before.
     */
    override fun onBindViewHolder(holder: StylesViewHolder, position: Int) {
        val style = getItem(position)

        with(holder) {
            videoUrl = style.video
            // The player is made invisible on each bind, and the item's video URL is stored on the
            // holder for later playback.
            playerView.visibility = View.INVISIBLE
            imageLoader.load(
                into = binding.styleThumb,
                url = style.thumb.orEmpty(),
                placeholder = R.drawable.core_placeholder,
                transformation = ImageLoaderTransformation.CENTER_CROP
            )

            // The label shows when the interaction forces it for all style packages or when the
            // item's own label is visible; it is configured before its visibility is set, so a
            // shown label always holds this item's content.
            val isChargedStylePackages = (stylePreviewInteraction.shouldAlwaysShowStylePackageLabel || style.paidFeatureLabel.isVisible)
            labelConfigurator.configure(binding.labelTitle, style.paidFeatureLabel)
            binding.labelTitle.isVisible = isChargedStylePackages

            binding.styleText.text = style.title
            binding.container.isSelected = style.isSelected
        }
    }

    override fun onBindViewHolder(
        holder: StylesViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // DiffUtil attaches PAYLOAD_UPDATE_SELECTED to every changed item, and areContentsTheSame
        // compares only isSelected, so this rebind only needs the selected flag; an empty payload
        // list, as on a first bind, falls through to the full bind.
        if (payloads.contains(PAYLOAD_UPDATE_SELECTED)) {
            val stylesViewModel = getItem(position)
            with(holder) {
                binding.container.isSelected = stylesViewModel.isSelected
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StylesViewHolder {
        return StylesViewHolder(
            parent,
            onItemClicked
        )
    }

    internal class StylesViewHolder(
        parent: ViewGroup,
        onItemClicked: (position: Int) -> Unit
    ) : PlayableViewHolder(
        parent.inflateView(R.layout.item_style, false)
    ) {

        override val playerView: PlayerView
            get() = binding.playerView

        val binding = ItemStyleBinding.bind(itemView)

        init {
            binding.container.ratio = 1.77
            binding.container.resizeMode = DynamicSizeLayout.ResizeMode.FIXED_WIDTH

            // adapterPosition is read at click time, so it follows later moves; it is -1 while the
            // row is being removed, and such a click is dropped.
            binding.container.setOnClickListener {
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClicked)
            }
        }
    }

    private companion object : DiffUtil.ItemCallback<StyleUiModel>() {

        private const val PAYLOAD_UPDATE_SELECTED = "PAYLOAD_UPDATE_SELECTED"

        override fun areItemsTheSame(old: StyleUiModel, new: StyleUiModel): Boolean {
            return old.id == new.id
        }

        override fun areContentsTheSame(old: StyleUiModel, new: StyleUiModel): Boolean {
            return old.isSelected == new.isSelected
        }

        override fun getChangePayload(oldItem: StyleUiModel, newItem: StyleUiModel): String {
            return PAYLOAD_UPDATE_SELECTED
        }
    }
}
