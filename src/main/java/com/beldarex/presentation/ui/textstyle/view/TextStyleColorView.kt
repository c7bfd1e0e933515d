/*
 * Builds the font-color picker for a text style inspector: init() reads the element's font color,
 * fills TextStyleColorsAdapter with the branding and crayon colors, then selects and centres the
 * current one without animation. A tap stores the color in fontColor and on textStyleElement as
 * #RRGGBB. It then flags the sticker for redraw, reports the change to viewModelInteraction and
 * scrolls to the adapter's selected position. init() must run first, since adapter is lateinit.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
internal open class TextStyleColorView(context: Context) : BaseInspectorContentView(context) {

    private var fontColor: Int = 0
    /**
     * Public but assigned only in init(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: TextStyleColorsAdapter

    init {
        View.inflate(context, R.layout.view_text_style_color, this)
    }

    override fun init(): BaseInspectorContentView {
        // Falls back to white when there is no element or the element has no font color.
        fontColor =
            textStyleElement?.fontColor?.let { fontColor -> fontColor.toColor() } ?: Color.WHITE

        // Unlike the background picker there is no transparent item; with no branding colors only
        // the crayon colors are listed.
        val colors = viewModelInteraction?.brandingColors?.let { brandColors ->
            mutableListOf(
                TextStickerColorItem(brandColors.primaryColor.toColor()),
                TextStickerColorItem(brandColors.secondaryColor.toColor()),
                TextStickerColorItem(brandColors.defaultColor.toColor())
            )
        } ?: mutableListOf()

        viewModelInteraction?.colorCrayonsList?.forEach {
            val colorItem = TextStickerColorItem(it.toColor())
            colors.add(colorItem)
        }

        val selectedColorItem = TextStickerColorItem(fontColor)
        adapter = TextStyleColorsAdapter(selectedColorItem, colors, ::onColorClicked)

        findById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findById<RecyclerView>(R.id.recyclerView).addItemDecoration(ColorsDivider(context))

        pickColor(false)

        return this
    }

    private fun onColorClicked(colorItem: TextStickerColorItem) {
        // The field is updated before the element so that it matches what is written below.
        fontColor = colorItem.color

        textStyleElement?.apply {
            this.fontColor = colorItem.color.toHexString()
            refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
        }

        textStyleElement?.let {
            viewModelInteraction?.changeTextStyleFontColor(it.id, colorItem.color.toHexString())
        }

        smoothScroll(true)
    }

    private fun pickColor(animate: Boolean, onScrolled: () -> Unit = {}) {
        adapter.selectedColorItem = TextStickerColorItem(fontColor)
        smoothScroll(animate, onScrolled)
    }

    private fun smoothScroll(animate: Boolean, onScrolled: () -> Unit = {}) {
        val recyclerView = findById<RecyclerView>(R.id.recyclerView)
        recyclerView.smoothScrollToCenter(adapter.getSelectedPosition(), animate, onScrolled)
    }

    /**
     * Drops the alpha byte: Color.WHITE (0xFFFFFFFF) becomes "#FFFFFF", so the stored font color
     * carries no alpha.
     */
    private fun Int.toHexString() = String.format("#%06X", 0xFFFFFF and this)
}
