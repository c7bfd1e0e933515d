/*
 * Shows analytics events as clickable rows, each with the event name and its client_timestamp
 * property. Callers assign events, and rows are read from it by position. Tapping a row passes
 * that row's event to itemClickAction.
 */
package analytics2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.presentation.debug.analytics.model.AnalyticsEvent
import app.ui.binding.DebugMenuItemBinding

class AnalyticsEventsAdapter(
    private val itemClickAction: (AnalyticsEvent) -> Unit
) : RecyclerView.Adapter<AnalyticsEventsAdapter.AnalyticsEventViewHolder>() {

    var events: List<AnalyticsEvent> = emptyList()

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: AnalyticsEventViewHolder, position: Int) {
        val currentEvent = events[position]
        with(holder.binding) {
            // The listener is set again on every bind, so a recycled holder reports the event now
            // at its position and not the one it first showed.
            root.setOnClickListener(SafeClickListener { itemClickAction(currentEvent) })
            nameTitle.text = currentEvent.name
            // This is null when the event has no client_timestamp entry, which leaves the
            // secondary title blank.
            nameSecondaryTitle.text = currentEvent.properties["client_timestamp"]
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AnalyticsEventViewHolder {
        val binding = DebugMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return AnalyticsEventViewHolder(binding)
    }

    inner class AnalyticsEventViewHolder(val binding: DebugMenuItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
