/*
 * Shows an event's properties as name/value rows built from a list of pairs. A null value is
 * replaced by a localized placeholder string, so both columns of every row show text.
 */
package analytics2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.ItemAnalyticEventDetailsBinding
import extensions.getString

class EventDetailsAdapter : RecyclerView.Adapter<EventDetailsAdapter.EventDetailsViewHolder>() {

    var details: List<Pair<String, String?>> = emptyList()

    override fun getItemCount(): Int = details.size

    /**
     * Name and value come from the same pair, so a row never mixes the name of one property with
     * the value of another.
     */
    override fun onBindViewHolder(holder: EventDetailsViewHolder, position: Int) {
        val name = details[position].first
        val value = details[position].second
        with(holder.binding) {
            propertiesNameTextView.text = name
            propertiesValueTextView.text = value ?: root.getString(
                R.string.debug_menu_analytics_none_value
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventDetailsViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemAnalyticEventDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return EventDetailsViewHolder(binding)
    }

    inner class EventDetailsViewHolder(val binding: ItemAnalyticEventDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
