/*
 * Shows a list of timestamp strings in a RecyclerView, one TextView per item. submitList replaces
 * the whole list and redraws every row. setTimestampWidth only stores a width, which rows pick up
 * the next time they are bound.
 */
package com.beldarex.presentation.ui.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.util.views.findById

class TimestampAdapter : RecyclerView.Adapter<TimestampAdapter.TimeViewHolder>() {
    private val items = mutableListOf<String>()
    private var timestampWidth: Int = 0

    /**
     * Int.hashCode() is the value itself, so each item's id equals its position.
     */
    override fun getItemId(position: Int): Long {
        return position.hashCode().toLong()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.bind(items[position], timestampWidth)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_timestamp_item, parent, false)
        return TimeViewHolder(view)
    }

    fun setTimestampWidth(timestampWidth: Int) {
        this.timestampWidth = timestampWidth
    }

    /**
     * The list is copied into items, so later changes to the passed list do not reach the adapter
     * until the next call.
     */
    fun submitList(thumbs: List<String>) {
        items.clear()
        items.addAll(thumbs)
        notifyDataSetChanged()
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail = itemView.findById<TextView>(R.id.item_timestamp)

        fun bind(timestamp: String, timestampWidth: Int) {
            // The layout params are replaced only when the width differs, keeping the current
            // height. The new params are built as FrameLayout.LayoutParams.
            if (thumbnail.layoutParams.width != timestampWidth) {
                thumbnail.layoutParams = FrameLayout.LayoutParams(timestampWidth, thumbnail.layoutParams.height)
            }
            thumbnail.text = timestamp
        }
    }
}
