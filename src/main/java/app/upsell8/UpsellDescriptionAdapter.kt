/*
 * Shows a list of HTML-formatted strings, one row per string. Each row is inflated from
 * item_upsell_description, and binding hands that row's string to setHtml on its item_text view.
 */
package app.upsell8

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.inflateView
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Recyclerview adapter to set descriptions for upsell screen.
 */
class UpsellDescriptionAdapter : RecyclerView.Adapter<UpsellDescriptionAdapter.UpsellViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so rows already shown are not redrawn.
     */
    var items = listOf<String>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UpsellViewHolder {
        return UpsellViewHolder(
            parent.inflateView(
                R.layout.item_upsell_description
            )
        )
    }

    override fun onBindViewHolder(holder: UpsellViewHolder, position: Int) {
        with(holder) {
            val item = items[position]
            // The holder keeps no view reference, so item_text is looked up again on every bind.
            itemView.findViewById<TextView>(R.id.item_text).setHtml(item)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class UpsellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
