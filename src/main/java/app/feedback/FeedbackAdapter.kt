/*
 * Shows a list of feedback choices in a RecyclerView, where each item is either a checkable row
 * with text or a custom-feedback row that only reports taps. onCreateViewHolder picks the layout
 * from the item at the position passed as view type. onBindViewHolder then casts the holder's
 * binding to the matching class, so an item must not change kind at a position between creation
 * and binding. Taps call the constructor callback with the bound item; on checkable rows they
 * first flip the holder's flag, the check box and the item's isChecked.
 */
package app.feedback

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.ItemCheckedFeedbackBinding
import app.ui.binding.LinearLayoutBinding

internal class FeedbackAdapter(private val onItemSelected: (item: FeedbackAdapterItem) -> Unit) :
    RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    var items: List<FeedbackAdapterItem> = emptyList()

    inner class FeedbackViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var item: FeedbackAdapterItem? = null
        var isChecked: Boolean = false
    }

    /**
     * Returning the position makes every row its own view type, so onCreateViewHolder receives the
     * index and can read items[viewType], and holders are only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val item = items[position]
        holder.item = item
        val binding = holder.binding
        if (item.isCustomFeedback) {
            (binding as LinearLayoutBinding).root.setOnClickListener(
                SafeClickListener {
                    // The item is read when the tap happens, not captured at bind time, so a
                    // rebound holder reports its current item; a null item drops the tap.
                    val item = holder.item ?: return@SafeClickListener
                    onItemSelected(item)
                },
            )
        } else {
            binding as ItemCheckedFeedbackBinding
            binding.itemText.text = item.text
            holder.isChecked = item.isChecked
            binding.itemCheckedView.isChecked = item.isChecked
            binding.root.setOnClickListener(
                SafeClickListener {
                    // The checked state is seeded from the item when binding, lives on the holder
                    // and is copied back to the item on click.
                    holder.isChecked = !holder.isChecked
                    binding.itemCheckedView.isChecked = holder.isChecked
                    val item = holder.item
                    item?.isChecked = holder.isChecked
                    if (item != null) onItemSelected(item)
                },
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        return if (items[viewType].isCustomFeedback) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_feedback, parent, false)
                ?: throw NullPointerException("rootView")
            FeedbackViewHolder(LinearLayoutBinding(view as LinearLayout))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)
            // A missing check box or text view fails the inflation with the resource name of the
            // absent ID.
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.item_checked_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.item_checked_view),
                )
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.item_text)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.item_text),
                )
            FeedbackViewHolder(ItemCheckedFeedbackBinding(view as LinearLayout, checkBox, textView))
        }
    }
}
