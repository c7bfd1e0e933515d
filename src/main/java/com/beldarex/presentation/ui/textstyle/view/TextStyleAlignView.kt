/*
 * Offers left, center and right text alignment as a bottom menu in the inspector and applies the
 * chosen one to the current text style element. Each menu build reads the element's align string
 * to mark the active item. A tap writes the new value to the element, requests a sticker refresh,
 * forwards the change to viewModelInteraction and rebuilds the menu so the highlight moves. The
 * menu is rebuilt on init, on every visibility change and after each tap.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.view.View

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById

class TextStyleAlignView(context: Context) : BaseInspectorContentView(context) {

    init {
        View.inflate(context, R.layout.view_bottom_menu, this)
    }

    override fun init() = this.apply {
        initBottomMenu()
    }

    /**
     * Rebuilding here makes the highlighted item reflect whatever textStyleElement holds when the
     * view is shown again.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        initBottomMenu()
    }

    private fun items(): List<BottomMenu.Item> {
        return listOf(
            BottomMenu.Item(
                title = R.string.core_text_style_align_left,
                icon = R.drawable.ic_sticker_align_left,
                isSelected = this.isAlignLeft(),
                onClick = {
                    updateAlign(AlignType.LEFT)
                    initBottomMenu()
                }
            ),
            BottomMenu.Item(
                title = R.string.core_text_style_align_center,
                icon = R.drawable.ic_sticker_align_center,
                isSelected = this.isAlignCenter(),
                onClick = {
                    updateAlign(AlignType.CENTER)
                    initBottomMenu()
                }
            ),
            BottomMenu.Item(
                title = R.string.core_text_style_align_right,
                icon = R.drawable.ic_sticker_align_right,
                isSelected = this.isAlignRight(),
                onClick = {
                    updateAlign(AlignType.RIGHT)
                    initBottomMenu()
                }
            )
        )
    }

    private fun initBottomMenu() {
        findById<BottomMenu>(R.id.bottom_menu).apply {
            items().forEach {
                addItem(it)
            }
            useLayout(R.layout.item_scene_inspector)
            build(false)
        }
    }

    /**
     * Does nothing when no element is set. Otherwise it updates the local model and requests an
     * AUTO_DESIGNER refresh, then notifies the view model with the element id and the lowercase
     * string; for example, CENTER sends "center".
     */
    private fun updateAlign(alignType: AlignType) {
        textStyleElement?.let {
            it.align = alignType.value
            it.refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
        }

        textStyleElement?.let {
            viewModelInteraction?.changeTextStyleAlign(it.id, alignType.value)
        }
    }

    private fun isAlignLeft(): Boolean {
        // A null element matches no alignment, so no item is highlighted.
        return textStyleElement?.align == AlignType.LEFT.value
    }

    private fun isAlignCenter(): Boolean {
        return textStyleElement?.align == AlignType.CENTER.value
    }

    private fun isAlignRight(): Boolean {
        return textStyleElement?.align == AlignType.RIGHT.value
    }

    enum class AlignType(val value: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right")
    }
}
