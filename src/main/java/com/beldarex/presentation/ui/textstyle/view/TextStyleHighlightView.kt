/*
 * Shows a scrolling list of color swatches for choosing a text style element's highlight color.
 * init reads the element's current highlight and builds the palette: branding colors first, then
 * crayon colors. It gives the palette and the current color to TextStyleColorsAdapter, then
 * centers the selection without animation. A tap stores the color, writes it as hex onto
 * textStyleElement, asks for an AUTO_DESIGNER redraw, reports it through viewModelInteraction, and
 * scrolls the chosen swatch to center. highlightColor holds the chosen color between these steps.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
internal class TextStyleHighlightView(
    context: Context
) : BaseInspectorContentView(context) {

    private lateinit var adapter: TextStyleColorsAdapter

    /**
     * Current highlight as an ARGB int; stays 0 when there is no textStyleElement at init time.
     */
    private var highlightColor: Int = 0

    init {
        inflate(context, R.layout.view_text_style_color, this)
    }

    override fun init(): BaseInspectorContentView {
        textStyleElement?.let {
            highlightColor = it.highlightColor.toColor()
        }

        // Branding colors first, then the crayon palette appended after them
        val colors = viewModelInteraction?.brandingColors
            ?.let { branding ->
                mutableListOf(
                    TextStickerColorItem(branding.primaryColor.toColor()),
                    TextStickerColorItem(branding.secondaryColor.toColor()),
                    TextStickerColorItem(branding.defaultColor.toColor())
                )
            } ?: mutableListOf()

        // Crayon colors are appended after the three branding entries, or make up the whole list
        // when branding colors are null.
        viewModelInteraction?.colorCrayonsList
            ?.map { colors.add(TextStickerColorItem(it.toColor())) }

        // Assigned only here, so pickHighlight or smoothScroll called before init would throw
        // because adapter is lateinit.
        adapter = TextStyleColorsAdapter(
            TextStickerColorItem(highlightColor, true),
            colors,
            ::onColorClicked
        )

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(ColorsDivider(context))

        // Centers the element's existing highlight when the view first opens, with no animation.
        pickHighlight(false)

        return this
    }

    private fun onColorClicked(colorItem: TextStickerColorItem) {
        highlightColor = colorItem.color

        // The element is changed first so the sticker redraw shows the new color, then the view
        // model gets the same hex string.
        textStyleElement?.apply {
            highlightColor = colorItem.color.toHexString()
            refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
        }
        textStyleElement?.let {
            viewModelInteraction?.changeTextStyleHighlightColor(it.id, colorItem.color.toHexString())
        }

        smoothScroll(animate = true)
    }

    /**
     * Replaces the adapter's selection with the stored color and scrolls to wherever the adapter
     * reports it.
     */
    private fun pickHighlight(animate: Boolean, onScrolled: () -> Unit = {}) {
        adapter.selectedColorItem = TextStickerColorItem(highlightColor, true)
        smoothScroll(animate, onScrolled)
    }

    private fun smoothScroll(animate: Boolean, onScrolled: () -> Unit = {}) =
        recyclerView.smoothScrollToCenter(adapter.getSelectedPosition(), animate, onScrolled)

    /**
     * Keeps only the RGB bits and drops alpha; for example 0x80FF8800 becomes "#FF8800".
     */
    private fun @receiver:ColorInt Int.toHexString(): String =
        "#%06X".format(this and 0xFFFFFF)

    /**
     * Looked up again on each access instead of being cached.
     */
    private val recyclerView: RecyclerView
        get() = findById(R.id.recyclerView)
}
