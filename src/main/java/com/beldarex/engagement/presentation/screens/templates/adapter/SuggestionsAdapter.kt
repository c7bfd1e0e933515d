/*
 * Lists suggestion strings under a title row. Each non-empty submitted list gets a marker string
 * at position 0, which view type 0 draws with the title layout. The other rows show their string
 * and report it when clicked.
 */
package com.beldarex.engagement.presentation.screens.templates.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.templates.R

// Marker item occupying position 0, shown as the title row
private const val SUGGESTIONS_TITLE = "SUGGESTIONS_TITLE"

internal class SuggestionsAdapter(
    private val onSuggestionSelected: (suggestion: String) -> Unit,
) : ListAdapter<String, SuggestionsAdapter.VH>(itemCallback()) {

    override fun submitList(list: List<String>?) {
        super.submitList(insertTitleIfNotEmpty(list))
    }

    /**
     * Null or empty lists pass through unchanged, so the title never appears alone. Otherwise a
     * copy is made, e.g. ["a", "b"] becomes [marker, "a", "b"].
     */
    private fun insertTitleIfNotEmpty(into: List<String>?): List<String>? {
        return if (into.isNullOrEmpty()) {
            into
        } else {
            into.toMutableList().apply { add(0, SUGGESTIONS_TITLE) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the title because insertTitleIfNotEmpty always places the marker there.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder) {
            is VH.Title -> Unit
            is VH.Text -> holder.textView.text = getItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            0 -> VH.Title(parent)
            else -> VH.Text(parent, onSuggestionSelected)
        }
    }

    abstract class VH private constructor(parent: ViewGroup, layoutRes: Int) :
        RecyclerView.ViewHolder(parent.inflateView(layoutRes)) {
        /**
         * This lookup happens in the base class, so both row layouts need a view with id text.
         */
        val textView: TextView = itemView.findViewById(R.id.text)

        class Title(parent: ViewGroup) : VH(parent, R.layout.item_suggestions_title) {
        }

        class Text(
            parent: ViewGroup,
            onSuggestionSelected: (text: String) -> Unit
        ) : VH(parent, R.layout.item_suggestion) {

            init {
                itemView.setOnClickListener {
                    // A click sends the row's current text, and a null text sends nothing.
                    onSuggestionSelected.invoke(
                        textView.text?.toString() ?: return@setOnClickListener
                    )
                }
            }
        }
    }

}

/**
 * Rows match when their strings are equal, so duplicate strings in one list are not told apart.
 */
private fun itemCallback(): DiffUtil.ItemCallback<String> = object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    // Contents are never reported as unchanged, so items are always rebound
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return false
    }

    override fun getChangePayload(oldItem: String, newItem: String): Any? {
        return null
    }
}
