package com.beldarex.presentation.ui.color.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener

/**
 * Row of colour palettes with one selected; a tap on another palette selects it and calls
 * [onColorClicked]. The selection may be cleared (null) when a brand colour is chosen instead.
 */
class ColorPaletteAdapter(
    private val colors: List<ColorsModel>,
    currentColor: ColorsModel?,
    private val onColorClicked: () -> Unit
) : RecyclerView.Adapter<ColorPaletteAdapter.ViewHolder>() {

    var selectedColor: ColorsModel? = colors.firstOrNull { currentColor != null && ColorsModel.compare(it, currentColor) }

    /**
     * Index of the selected palette, 0 when none is selected.
     */
    val selectedPosition: Int
        get() = colors.indexOfFirst { color -> selectedColor?.let { ColorsModel.compare(it, color) } == true }
            .coerceAtLeast(0)

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_color_palette, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colors[position]
        holder.palette.setBranding(color)
        holder.palette.isSelected = selectedColor?.let { ColorsModel.compare(it, color) } == true
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val palette: ColorPaletteView = item.findViewById(R.id.color_palette)

        init {
            item.setOnClickListener(SafeClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@SafeClickListener
                val previous = selectedPosition
                val hadSelection = selectedColor != null
                selectedColor = colors[position]
                if (hadSelection) notifyItemChanged(previous)
                notifyItemChanged(position)
                onColorClicked()
            })
        }
    }
}
