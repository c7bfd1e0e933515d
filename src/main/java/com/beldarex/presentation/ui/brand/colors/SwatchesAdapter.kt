package com.beldarex.presentation.ui.brand.colors

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener

/**
 * Grid of colour swatches; a tap hands the swatch's colour to [onColorClicked].
 */
internal class SwatchesAdapter(
    private val onColorClicked: (Int) -> Unit
) : RecyclerView.Adapter<SwatchesAdapter.ViewHolder>() {

    private var colors: List<Int> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setColors(colors: List<Int>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_color_swatch, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.setBackgroundColor(colors[position])
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        init {
            item.setOnClickListener(SafeClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onColorClicked(colors[position])
            })
        }
    }
}
