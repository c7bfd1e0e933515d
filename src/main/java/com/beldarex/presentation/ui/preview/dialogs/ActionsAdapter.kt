/*
 * Shows a list of actions as text rows in a RecyclerView and passes the tapped action to the
 * supplied callback.
 */
package com.beldarex.presentation.ui.preview.dialogs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.inflateView
import com.beldarex.presentation.ui.base.view.SafeClickListener

internal class ActionsAdapter(
    private val actions: List<Action>,
    private val onClickListener: (Action) -> Unit
) : RecyclerView.Adapter<ActionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cast requires the item layout's root view to be a TextView.
        return ViewHolder(parent.inflateView(R.layout.item_dialog_preview_action) as TextView)
    }

    override fun getItemCount(): Int {
        return actions.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = actions[position]
        holder.view.setText(item.text)
    }

    inner class ViewHolder(val view: TextView) : RecyclerView.ViewHolder(view) {

        init {
            // The listener is set once per holder and reads the adapter position at click time, so
            // a recycled holder reports the item it now shows; NO_POSITION is skipped because the
            // holder is then not bound to a current item.
            view.setOnClickListener(SafeClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onClickListener.invoke(actions[position])
                }
            })
        }
    }
}
