/*
 * Feeds Template pages to a paging list and picks each view holder's layout from the template's
 * orientation. Volume and badge changes go to every bound item as partial payloads instead of full
 * rebinds. The volume flag is also kept here, so later full binds use the current value. Holders
 * drop their player state listener when they are detached.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.beldarex.engagement.domain.model.templates.Orientation
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.presentation.adapter.PagingAdapter
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.templates.databinding.ItemTemplatePreviewBinding

internal class TemplatesPreviewAdapter(
    private val imageLoader: TemplatesImageLoader,
    private val badgeDisplayStrategy: BadgeDisplayStrategy,
    private val onVolumeStateChanged: (Boolean) -> Unit,
    private val restartCallback: () -> Unit,
    nextPageCallback: () -> Unit
) : PagingAdapter<Template, TemplatesPreviewViewHolder>(
    itemCallback = itemCallback(),
    nextPageCallback = nextPageCallback
) {

    private var isVolumeEnabled: Boolean = true

    /**
     * View types 0, 1 and 2 must stay paired with the orientation mapping in onCreateViewHolder,
     * or holders get the wrong layout.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position).orientation) {
            Orientation.PORTRAIT -> 1
            Orientation.LANDSCAPE -> 0
            Orientation.SQUARE -> 2
        }

    /**
     * Rebinds only the badge of every item, and the holder recomputes visibility from the item.
     */
    fun notifyBadgeStateChanged() =
        notifyItemRangeChanged(0, itemCount, Payload.BadgeState)

    override fun onBindViewHolder(holder: TemplatesPreviewViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)

        holder.bind(item, isVolumeEnabled)
    }

    /**
     * Only the first payload is read; with no payloads getOrNull yields null and the item gets a
     * full bind.
     */
    override fun onBindViewHolder(holder: TemplatesPreviewViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        when (val payload = payloads.getOrNull(0)) {
            is Payload.VolumeState -> holder.bindVolume(payload.enabled)
            is Payload.BadgeState -> holder.bindBadgeVisibility(getItem(position))
            else -> holder.bind(getItem(position), isVolumeEnabled)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplatesPreviewViewHolder {
        val orientation = when (viewType) {
            0 -> Orientation.LANDSCAPE
            1 -> Orientation.PORTRAIT
            2 -> Orientation.SQUARE
            else -> throw IllegalArgumentException("Unknown viewType")
        }

        // Each holder gets the shared loader, strategy and callbacks, so volume toggles and
        // restarts reach the same handlers passed to the adapter.
        return TemplatesPreviewViewHolder(
            imageLoader = imageLoader,
            badgeDisplayStrategy = badgeDisplayStrategy,
            restartCallback = restartCallback,
            binding = ItemTemplatePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            orientation = orientation,
            onVolumeStateChanged = onVolumeStateChanged
        )
    }

    override fun onViewDetachedFromWindow(holder: TemplatesPreviewViewHolder) {
        super.onViewDetachedFromWindow(holder)

        holder.unBindPlayerStateChangeListener()
    }

    /**
     * Notifies only on a real change: true to false sends VolumeState(false) to all items, while
     * false to false sends nothing.
     */
    fun setVolumeEnabled(value: Boolean) {
        val prevState = isVolumeEnabled
        isVolumeEnabled = value

        if (prevState != value) {
            notifyItemRangeChanged(0, itemCount, Payload.VolumeState(value))
        }
    }

    /**
     * Partial-update markers; BadgeState carries no data because visibility is derived from the
     * item itself.
     */
    sealed class Payload {
        data class VolumeState(val enabled: Boolean) : Payload()
        object BadgeState : Payload()
    }
}

/**
 * Templates are the same page when their vitid matches; any other change rebinds the page.
 */
private fun itemCallback() = object : DiffUtil.ItemCallback<Template>() {

    override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean =
        oldItem.vitid == newItem.vitid

    override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean =
        oldItem == newItem
}
