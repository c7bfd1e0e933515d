/*
 * Shows a three-column menu of background effects for the inspected element and marks the item
 * that matches the element's current effect as selected. Tapping an item sends that effect through
 * viewModelInteraction. The completion stores the returned composition layers on the element. It
 * then rebuilds the menu if the layers still allow background effects, and hides the inspector if
 * they do not. The menu view is inflated in the constructor, but items are only added when init()
 * calls invalidateItems.
 */
package com.beldarex.presentation.ui.stage

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects

/**
 * The view only has the single Context constructor, so the lint check for the standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class BackgroundEffectsContentView(context: Context) : BaseInspectorContentView(context) {

    override val desiredContentHeightResId: Int
        get() = R.dimen.scenes_inspector_content_height_large

    val bottomMenu: BottomMenu

    init {
        View.inflate(context, R.layout.view_bottom_menu, this)
        bottomMenu = findViewById(R.id.bottom_menu)
    }

    /**
     * This is null when uiElement does not implement SupportsBackgroundEffects; then no item is
     * selected and every click does nothing.
     */
    private val effectableElement: SupportsBackgroundEffects?
        get() = uiElement as? SupportsBackgroundEffects

    override fun init(): BaseInspectorContentView {
        invalidateItems(bottomMenu)
        return this
    }

    /**
     * Called from init() and again from each click completion while effects stay allowed, so the
     * selection always reflects the latest composition layers.
     */
    internal fun invalidateItems(menu: BottomMenu) {
        // The 8dp horizontal padding is kept as space around the items, and disabling
        // clipToPadding lets item content draw into that space.
        val padding = 8.dpToPixel()
        menu.setPadding(padding, menu.paddingTop, padding, menu.paddingBottom)
        menu.clipToPadding = false

        menu.addAll(items())
        menu.useLayout(R.layout.item_scene_labeled_inspector)
        // Each divider keeps its own left, top and right padding, but its bottom padding becomes
        // twice the horizontal padding, which is 16dp.
        menu.useDividerModifier {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                padding * 2
            )
        }
        menu.build(itemsFit = false, columns = 3)
    }

    private fun items(): List<BottomMenu.Element> {
        // If there is no effectable element or no layers, this is null, and no item counts as
        // selected because each desiredEffect is non-null.
        val currentBackgroundEffect = effectableElement?.compositionLayers?.backgroundEffect

        // NONE comes first and is separated from the six real effects by a divider.
        return listOf(
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_none,
                icon = R.drawable.ic_effect_none,
                desiredEffect = BackgroundEffect.NONE
            ),
            BottomMenu.Divider,
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_remove,
                icon = R.drawable.ic_effect_remove,
                desiredEffect = BackgroundEffect.REMOVED
            ),
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_black_white,
                icon = R.drawable.ic_effect_grayscale,
                desiredEffect = BackgroundEffect.GRAYSCALE
            ),
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_blur,
                icon = R.drawable.ic_effect_blur,
                desiredEffect = BackgroundEffect.BLUR
            ),
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_blur_light,
                icon = R.drawable.ic_effect_light_blur,
                desiredEffect = BackgroundEffect.LIGHT_BLUR
            ),
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_darken,
                icon = R.drawable.ic_effect_darken,
                desiredEffect = BackgroundEffect.DARKEN
            ),
            itemOf(
                currentEffect = currentBackgroundEffect,
                label = R.string.code_sticker_effect_lighten,
                icon = R.drawable.ic_effect_lighten,
                desiredEffect = BackgroundEffect.LIGHTEN
            )
        )
    }

    /**
     * isSelected is fixed when the item is built, so a stale selection only updates through
     * invalidateItems.
     */
    private fun itemOf(
        currentEffect: BackgroundEffect?,
        @StringRes label: Int?,
        @DrawableRes icon: Int,
        desiredEffect: BackgroundEffect,
        enabled: Boolean = true
    ): BottomMenu.Item =
        BottomMenu.Item(
            title = label,
            icon = icon,
            isEnabled = enabled,
            isSelected = currentEffect == desiredEffect,
            onClick = {
                effectableElement?.let { element ->
                    viewModelInteraction?.handleEffectAddition(
                        elementId = element.id,
                        effect = desiredEffect,
                        completion = { layers ->
                            element.compositionLayers = layers
                            if (layers.canAddBackgroundEffects) {
                                invalidateItems(bottomMenu)
                            } else {
                                // Once the layers no longer allow background effects, the menu is
                                // hidden rather than rebuilt.
                                viewModelInteraction?.hideInspector()
                            }
                        }
                    )
                }
            })
}
