/*
 * Builds the background-color picker for a text style inspector: init() reads the element's
 * current background, fills an adapter with a no-background item, the branding colors and the
 * crayon colors, then selects and centres the current one. Taps go through onColorClicked. It
 * writes bgAlpha and bgColor onto textStyleElement, flags the sticker for redraw and reports the
 * change to viewModelInteraction. The bgColor field is the state shared by init, the click handler
 * and pickBackground. init() must run before any click or scroll, because colorsAdapter is only
 * assigned there.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.smoothScrollToCenter
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleOpacityContent
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
internal class TextStyleBackgroundView(context: Context) : BaseInspectorContentView(context) {

    /**
     * Holds either an ARGB color or the TRANSPARENT sentinel, and stays 0 until init() runs.
     */
    private var bgColor: Int = 0
    private lateinit var colorsAdapter: AdjustableOpacityColorsAdapter

    init {
        View.inflate(context, R.layout.view_text_style_color, this)
    }

    override fun init(): BaseInspectorContentView {
        // A zero bgAlpha, or no element at all, maps to the TRANSPARENT sentinel, so the
        // no-background item is selected whatever bgColor string is stored.
        bgColor = textStyleElement
            ?.takeIf { it.bgAlpha != FULL_TRANSPARENCY }
            ?.bgColor
            ?.toColor()
            ?: TRANSPARENT

        // The no-background item leads the list only when branding colors exist; without them the
        // list holds just crayon colors and has no transparent entry.
        val colors = viewModelInteraction?.brandingColors?.let { brandColors ->
            mutableListOf(
                TextStickerFillColorItem(color = TRANSPARENT),
                TextStickerFillColorItem(currentElement, brandColors.primaryColor.toColor()),
                TextStickerFillColorItem(currentElement, brandColors.secondaryColor.toColor()),
                TextStickerFillColorItem(currentElement, brandColors.defaultColor.toColor())
            )
        } ?: mutableListOf()

        viewModelInteraction?.colorCrayonsList?.forEach {
            val colorItem = TextStickerFillColorItem(currentElement, it.toColor())
            colors.add(colorItem)
        }

        val selectedColorItem = TextStickerFillColorItem(currentElement, bgColor)
        colorsAdapter = AdjustableOpacityColorsAdapter(selectedColorItem, colors, ::onColorClicked)

        findById<RecyclerView>(R.id.recyclerView).apply {
            adapter = colorsAdapter
            addItemDecoration(NoColorColorsDivider(context))
        }

        pickBackground(false)

        return this
    }

    private fun onColorClicked(colorItem: TextStickerFillColorItem) {
        // Recentres the list, with animation, on the position the adapter reports as selected at
        // this moment.
        smoothScroll(true)
        when (colorItem.color) {
            TRANSPARENT -> {
                textStyleElement?.apply {
                    bgAlpha = FULL_TRANSPARENCY
                    refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
                }
                textStyleElement?.let {
                    viewModelInteraction?.changeTextStyleElementOpacity(it.id, FULL_TRANSPARENCY)
                }
            }
            else -> {
                // Tapping the color that is already selected does not re-apply it; it swaps the
                // inspector over to the opacity panel instead.
                if (colorItem.isSelected) {
                    viewModelInteraction?.hideInspector()
                    viewModelInteraction?.showInspector(TextStyleOpacityContent)
                } else {
                    bgColor = colorItem.color
                    textStyleElement?.apply {
                        bgAlpha = FULL_OPACITY
                        // Stored as #RRGGBB with the alpha byte dropped, while opacity is carried
                        // separately as bgAlpha = 100.
                        bgColor = colorItem.color.toHexString()
                        refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
                    }
                    textStyleElement?.let {
                        viewModelInteraction?.changeTextStyleBgColor(
                            it.id,
                            colorItem.color.toHexString(),
                            FULL_OPACITY
                        )
                    }
                }
            }
        }
    }

    private fun pickBackground(animate: Boolean, onScrolled: () -> Unit = {}) {
        // Rebuilding the selection from bgColor keeps the adapter in step with the field; with
        // animate false the list jumps to the item instead of scrolling.
        colorsAdapter.
        selectedColorItem = TextStickerFillColorItem(currentElement, bgColor)
        smoothScroll(animate, onScrolled)
    }

    private fun smoothScroll(animate: Boolean, onScrolled: () -> Unit = {}) {
        val recyclerView = findById<RecyclerView>(R.id.recyclerView)
        recyclerView.smoothScrollToCenter(colorsAdapter.selectedPosition, animate, onScrolled)
    }

    /**
     * Masks off the alpha byte: 0xFF336699 and 0xFFFFFF gives 0x336699, which formats as
     * "#336699".
     */
    private fun Int.toHexString() = String.format("#%06X", 0xFFFFFF and this)

    /**
     * Read through viewModelInteraction on each access, so each item built in init gets the
     * element current at that time.
     */
    private val currentElement get() = viewModelInteraction?.currentElement

    private companion object {
        // Color value of the "no background" item
        const val TRANSPARENT = -111
        const val FULL_TRANSPARENCY = 0
        const val FULL_OPACITY = 100
    }
}
