/*
 * Shows a list of DurationItem choices, each inflated from item_filter and bound by
 * DurationViewHolder. Every row receives the free-duration limit, the upsell and auto-duration
 * options, and the current paid-feature label. setItems replaces the whole list and redraws every
 * row without diffing. Clicks go from the view holder straight to onItemClick.
 */
package com.beldarex.presentation.ui.creation.adapter

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.creation.adapter.viewholder.DurationViewHolder
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator

class DurationAdapter(
    private val showAutoDurationDetails: Boolean,
    private val freeVideoDuration: Int,
    private val paidFeatureLabel: LiveData<PaidFeatureLabel>,
    private val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator,
    private val showUpsellLabel: Boolean,
    private val onItemClick: (DurationItem) -> Unit
) : RecyclerView.Adapter<DurationViewHolder>() {

    private var items: List<DurationItem> = listOf()

    fun setItems(items: List<DurationItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DurationViewHolder, position: Int) {
        // paidFeatureLabel is read as the LiveData's current value at bind time, which may be
        // null. A later change to that LiveData does not rebind rows by itself.
        holder.bind(
            item = items[position],
            paidFeatureLabel = paidFeatureLabel.value,
            showUpsellLabel = showUpsellLabel,
            freeVideoDuration = freeVideoDuration,
            showAutoDurationDetails = showAutoDurationDetails
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DurationViewHolder =
        DurationViewHolder(
            itemView = parent.inflateView(R.layout.item_filter),
            paidFeatureLabelConfigurator = paidFeatureLabelConfigurator,
            onItemClick = onItemClick,
        )
}
