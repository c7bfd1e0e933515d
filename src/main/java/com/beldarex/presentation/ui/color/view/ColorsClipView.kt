package com.beldarex.presentation.ui.color.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView

/**
 * Inspector panel with the storyboard's colour palettes in a row, the storyboard's current colours
 * selected; picking a palette applies it as the storyboard's colours.
 */
class ColorsClipView(context: Context) : BaseInspectorContentView(context) {

    private val recycler = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    init {
        addView(recycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun init(): BaseInspectorContentView = apply {
        val interaction = viewModelInteraction ?: return@apply
        lateinit var paletteAdapter: ColorPaletteAdapter
        paletteAdapter = ColorPaletteAdapter(interaction.colorPalettesList, interaction.brandingColors) {
            paletteAdapter.selectedColor?.let { viewModelInteraction?.changeBrandColors(it) }
        }
        recycler.adapter = paletteAdapter
        recycler.scrollToPosition(paletteAdapter.selectedPosition)
    }
}
