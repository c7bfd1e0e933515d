/*
 * Shows one list row per PtsDestinationAdapterItem, and replacing the item list redraws every row.
 * On each bind, the row's click and long-click handlers are rewired to its destination type.
 * Connectible destinations show a warning badge, a selection checkbox and a right arrow. Other
 * destinations show a pop-out icon in the badge slot and hide the checkbox and arrow. Both
 * listeners are properties read at click time, so reassigning them also affects rows that are
 * already bound.
 */
package com.valrebex.create.presentation.pts.main.adapter

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.pts.data.PtsDestinationAdapterItem
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.vimeocreate.videoeditor.moviemaker.R


class PtsAdapter(
    clickListener: (type: PtsDestinationType) -> Unit
) : RecyclerView.Adapter<PtsAdapter.PtsViewHolder>() {
    /**
     * Bound rows look this property up when clicked rather than capturing it, so a replacement
     * takes effect immediately.
     */
    var clickListener: (type: PtsDestinationType) -> Unit = clickListener
    var longClickListener: ((type: PtsDestinationType) -> Unit)? = null
    /**
     * Each assignment replaces the whole list and rebinds all rows, with no diffing. An empty list
     * shows no rows.
     */
    var items: List<PtsDestinationAdapterItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PtsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PtsViewHolder {
        return PtsViewHolder(parent.inflateView(R.layout.item_social_network))
    }

    inner class PtsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(ptsDestination: PtsDestinationAdapterItem) {
            // Listeners are set again on every bind because holders are recycled. Without this, a
            // reused row would report the destination type it showed before.
            itemView.setOnClickListener(SafeClickListener {
                clickListener(ptsDestination.ptsDestinationType)
            })
            itemView.setOnLongClickListener {
                longClickListener?.invoke(ptsDestination.ptsDestinationType)
                // Returning true consumes the long press even when no long-click listener is set,
                // so a long press never also triggers the click listener.
                true
            }
            // Each branch sets the visibility of all three indicator views explicitly, because a
            // recycled row would otherwise keep the state of its previous item.
            if (ptsDestination.ptsDestinationType.isConnectible) {
                itemView.findViewById<View>(R.id.social_network_notification).visible(ptsDestination.hasWarning)
                itemView.findViewById<View>(R.id.social_network_checkbox).visible(ptsDestination.selected)
                itemView.findViewById<View>(R.id.social_network_right).visible()
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.social_network_notification)
                    .setImageResource(R.drawable.ic_pop_out)
                itemView.findViewById<View>(R.id.social_network_notification).visible(true)
                itemView.findViewById<View>(R.id.social_network_checkbox).visible(false)
                itemView.findViewById<View>(R.id.social_network_right).gone()
            }
            itemView.findViewById<AppCompatTextView>(R.id.social_network_title).text = ptsDestination.title
            itemView.findViewById<AppCompatTextView>(R.id.social_network_description).text = ptsDestination.description
            // A blank description, such as the empty string the converter gives Instagram or
            // non-connectible types, removes the line from the layout instead of leaving empty
            // space.
            itemView.findViewById<AppCompatTextView>(R.id.social_network_description).visibility =
                if (ptsDestination.description.isNotBlank()) View.VISIBLE else View.GONE
            itemView.findViewById<AppCompatImageView>(R.id.social_network_logo).setImageResource(ptsDestination.iconRes)
        }
    }
}
