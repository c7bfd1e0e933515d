/*
 * Shows insight rows in a RecyclerView: one data row per share destination, or a single error row.
 * The three callbacks passed to the constructor are kept as properties. Data rows call the publish
 * and open-link callbacks, and the error row's try-again button calls the refresh callback. Items
 * are diffed with DIFF_CALLBACK, so callers submit whole lists. Each row's view type picks its
 * holder class in onCreateViewHolder.
 */
package video.pts.insights

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import databinding.ItemInsightsErrorBinding
import databinding.ItemInsightsLoadingBinding
import databinding.ItemInsightsModelV2Binding

class InsightsAdapter(
    refreshAction: () -> Unit,
    publishAction: (InsightsUi.ShareDestination) -> Unit,
    openLinkAction: (InsightsUi.ShareDestination, String?) -> Unit
) : ListAdapter<InsightsUi, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InsightsUi>() {

            // Data is a data class, so every field is compared; any change in description, plays,
            // icon or flags rebinds the row.
            override fun areContentsTheSame(oldItem: InsightsUi, newItem: InsightsUi): Boolean = oldItem == newItem

            // Two data rows are the same item when they show the same destination
            override fun areItemsTheSame(oldItem: InsightsUi, newItem: InsightsUi): Boolean =
                if (oldItem is InsightsUi.Data && newItem is InsightsUi.Data) {
                    oldItem.type == newItem.type
                } else {
                    // Error is a singleton object, so this equality reduces to identity, and a
                    // Data row never matches Error.
                    oldItem == newItem
                }

            // Returning no payload means a changed row gets a full onBindViewHolder instead of a
            // partial update.
            override fun getChangePayload(oldItem: InsightsUi, newItem: InsightsUi): Any? = null
        }
    }

    val onRefresh = refreshAction
    val onPublish = publishAction
    val onOpenLink = openLinkAction

    /**
     * These numbers must match the branches in onCreateViewHolder, or creation throws
     * IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            InsightsUi.Error -> 2
            is InsightsUi.Data -> 1
        }
    }

    /**
     * Only data rows need per-item binding; the error row's listener is set once in its holder's
     * init. The cast holds because view type 1 always creates a DataViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DataViewHolder) {
            val item = getItem(position) as InsightsUi.Data
            // Holders are recycled, so every visibility and listener is set again on each bind;
            // the listeners capture this position's item.
            with(holder.itemView) {
                holder.binding.socialInfoIcon.setImageResource(item.type.iconRes)
                holder.binding.socialInfoName.text = context.getString(item.type.titleRes)
                holder.binding.socialStatusInfo.text = item.description
                holder.binding.socialInfoPlaysTextview.text = item.plays.toString()

                // The play count appears only for a finished, successful publish, for example
                // published with no job running and no error; during publishing or after a failure
                // it is hidden.
                holder.binding.socialInfoPlaysTextview.visibility =
                    if (item.isPublished && !item.publishInProgress && !item.isPublishError) View.VISIBLE else View.GONE
                // The share button is offered only for destinations not yet published.
                holder.binding.socialShareView.visibility = if (!item.isPublished) View.VISIBLE else View.GONE

                holder.binding.socialShareView.setOnClickListener { onPublish(item.type) }

                // When statusIcon is null the old image is left in place, and the next line hides
                // the view instead.
                item.statusIcon?.let { holder.binding.socialInfoStatusIcon.setImageResource(it) }

                // The status icon gives way to the progress indicator while a publish is running.
                holder.binding.socialInfoStatusIcon.visible(item.statusIcon != null && !item.publishInProgress)

                holder.binding.socialInfoStatusIcon.setOnClickListener(SafeClickListener { onOpenLink(item.type, item.postUrl) })

                holder.binding.socialInfoPublishProgress.visible(item.publishInProgress)

                // Tapping the row opens the post only for published items; otherwise the tap does
                // nothing. postUrl may still be null here.
                setOnClickListener { if (item.isPublished) onOpenLink(item.type, item.postUrl) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 maps to a loading holder, and unknown types fail fast.
        return when (viewType) {
            0 -> LoadingViewHolder(ItemInsightsLoadingBinding.inflate(inflater, parent, false))
            1 -> DataViewHolder(ItemInsightsModelV2Binding.inflate(inflater, parent, false))
            2 -> ErrorViewHolder(ItemInsightsErrorBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    inner class LoadingViewHolder(binding: ItemInsightsLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ErrorViewHolder(binding: ItemInsightsErrorBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The error row carries no item data, so its listener is bound once at creation rather
            // than on every bind.
            binding.socialInfoErrorTryAgain.setOnClickListener(SafeClickListener { onRefresh() })
        }
    }

    inner class DataViewHolder(val binding: ItemInsightsModelV2Binding) : RecyclerView.ViewHolder(binding.root)
}
