/*
 * Offers a four-option menu (none, soft, normal, sharp) for a text style element's drop shadow.
 * Each build makes new items whose selected flag comes from the element's current dropShadow
 * value, so the selection is worked out each time and never stored. A click sets the shadow on the
 * element, asks for a DROP_SHADOW redraw, and rebuilds the menu so the highlight moves to the new
 * choice. The menu is built during init and again on every setVisibility call, so it follows
 * changes made elsewhere.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.content.Context
import com.beldarex.domain.model.storyboard.ShadowType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById

@SuppressLint("ViewConstructor")
internal class TextStyleShadowView(
    context: Context
) : BaseInspectorContentView(context) {

    init {
        inflate(context, R.layout.view_bottom_menu, this)
    }

    override fun init(): TextStyleShadowView {
        initBottomMenu()
        return this
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Rebuilds on each visibility change so the selected item matches the element's current
        // shadow.
        initBottomMenu()
    }

    private fun initBottomMenu() {
        findById<BottomMenu>(R.id.bottom_menu).apply {
            // items() is evaluated anew here, so each isSelected flag reads the element's state at
            // this moment.
            items().forEach { item -> addItem(item) }
            useLayout(R.layout.item_scene_inspector)
            build(itemsFit = false)
        }
    }

    /**
     * Each onClick updates the element first and then rebuilds, so the new item is the one marked
     * selected.
     */
    private fun items() = listOf(
        BottomMenu.Item(
            title = R.string.core_text_style_shadow_none,
            icon = R.drawable.ic_text_shadow_none,
            isSelected = isNone(),
            onClick = {
                updateShadow(ShadowType.NONE)
                initBottomMenu()
            },
        ),
        BottomMenu.Item(
            title = R.string.core_text_style_shadow_soft,
            icon = R.drawable.ic_text_shadow_soft,
            isSelected = isSoft(),
            onClick = {
                updateShadow(ShadowType.SOFT)
                initBottomMenu()
            },
        ),
        BottomMenu.Item(
            title = R.string.core_text_style_shadow_normal,
            icon = R.drawable.ic_text_shadow_normal,
            isSelected = isNormal(),
            onClick = {
                updateShadow(ShadowType.NORMAL)
                initBottomMenu()
            },
        ),
        BottomMenu.Item(
            title = R.string.core_text_style_shadow_sharp,
            icon = R.drawable.ic_text_shadow_sharp,
            isSelected = isSharp(),
            onClick = {
                updateShadow(ShadowType.SHARP)
                initBottomMenu()
            },
        )
    )

    /**
     * A missing element, shadow or current value also counts as NONE, so "none" is selected by
     * default.
     */
    private fun isNone() =
        textStyleElement?.dropShadow?.current == ShadowType.NONE.value
                || null == textStyleElement?.dropShadow?.current

    /**
     * The element stores the shadow's value, so each check compares against the matching
     * ShadowType value.
     */
    private fun isSoft() = textStyleElement?.dropShadow?.current == ShadowType.SOFT.value
    private fun isNormal() = textStyleElement?.dropShadow?.current == ShadowType.NORMAL.value
    private fun isSharp() = textStyleElement?.dropShadow?.current == ShadowType.SHARP.value

    /**
     * Does nothing without an element, though the caller still rebuilds the menu afterwards.
     */
    private fun updateShadow(shadowType: ShadowType) {
        textStyleElement?.apply {
            setDropShadow(shadowType.value)
            refreshSticker.value = TextStickerSaveOption.DROP_SHADOW
        }
    }
}
