package app.lanrimex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemServerUrlBinding
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.debug.servers.CurrentUrlChangedReference
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Recycler adapter for server urls
 *
 * @param itemClickAction callback to perform when url item clicked
 */
class ServerUrlAdapter(private val itemClickAction: CurrentUrlChangedReference) :
    RecyclerView.Adapter<ServerUrlAdapter.ServerUrlViewHolder>() {

    /** List of urls to show */
    var items: List<ServerUrlItem> = emptyList()

    /**
     * An empty list shows no rows; assigning items does not refresh the view by itself.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerUrlViewHolder {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_server_url, parent, false)
        return ServerUrlViewHolder(ItemServerUrlBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ServerUrlViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            urlTextView.text = item.url
            checkedImageView.visible(item.isChecked)
            // The listener captures the bound item, so a rebind replaces it and a recycled row
            // reports its current url.
            root.setOnClickListener { itemClickAction(item.url) }
        }
    }

    /**
     * Server url item
     * @property url the url
     * @property isChecked whether the url is the selected one
     */
    data class ServerUrlItem(
        val url: String,
        val isChecked: Boolean
    )

    /** View holder for server url */
    inner class ServerUrlViewHolder(val binding: ItemServerUrlBinding) :
        RecyclerView.ViewHolder(binding.root)
}
