/*
 * Shows a bottom menu for choosing an image sticker's animation: none, fade, stamp or pop. The
 * constructor inflates the menu layout, and init() must be called afterwards to fill it. A tap on
 * an item first writes the choice into the element's animationChanged holder. If both the element
 * id and the scene id are known, it then sends the choice to viewModelInteraction and rebuilds the
 * menu.
 */
package com.beldarex.presentation.ui.image.view

import android.content.Context
import android.view.View
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StickerAnimation.FADE
import com.beldarex.domain.model.storyboard.StickerAnimation.NONE
import com.beldarex.domain.model.storyboard.StickerAnimation.POP
import com.beldarex.domain.model.storyboard.StickerAnimation.STAMP
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.BottomMenu
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.util.views.findById

class ImageStickerAnimationsClipView(context: Context) : BaseInspectorContentView(context) {

    init {
        // Inflated in the constructor so that R.id.bottom_menu already exists when initBottomMenu
        // looks it up.
        View.inflate(context, R.layout.view_bottom_menu, this)
    }

    /**
     * Does nothing when no image sticker element is attached.
     */
    private fun changeImageStickerAnimation(animation: StickerAnimation) {
        imageStickerElement?.animationChanged?.value = animation
    }

    /**
     * Both getters re-read imageStickerElement on every access, so they give null once the element
     * is gone.
     */
    private val elementId get() = imageStickerElement?.id
    private val sceneId get() = imageStickerElement?.sceneId

    /**
     * Returns this so the caller can chain it straight after construction.
     */
    override fun init(): BaseInspectorContentView {
        initBottomMenu()
        return this
    }

    /**
     * Items are added before the item layout is set and build is called. Each tap calls this again
     * on the same menu.
     */
    private fun initBottomMenu() {
        val menu = findById<BottomMenu>(R.id.bottom_menu)
        items().forEach { menu.addItem(item = it) }
        menu.useLayout(layoutResId = R.layout.item_scene_inspector)
        menu.build(false)
    }

    /**
     * A function rather than a property, so each call checks isSelected against the element's
     * current animation.
     */
    private fun items() = listOf(
        BottomMenu.Item(
            title = R.string.code_sticker_animation_none,
            icon = R.drawable.ic_animation_none,
            isSelected = imageStickerElement?.animation == NONE
        ) {
            // The local holder is updated even without ids. The view-model call and the menu
            // rebuild run only when both elementId and sceneId are non-null.
            NONE.also { animation ->
                changeImageStickerAnimation(animation)
                elementId?.let { elementId ->
                    sceneId?.let { sceneId ->
                        viewModelInteraction?.changeImageStickerAnimation(
                            elementId = elementId,
                            sceneId = sceneId,
                            animation = animation
                        )
                        // Rebuilding makes items() run again, so the selection marks are worked
                        // out afresh from imageStickerElement.animation.
                        initBottomMenu()
                    }
                }
            }
        },
        BottomMenu.Item(
            title = R.string.code_sticker_animation_fade,
            icon = R.drawable.ic_animation_fade,
            isSelected = imageStickerElement?.animation == FADE
        ) {
            // Same flow as the NONE item, with FADE.
            FADE.also { animation ->
                changeImageStickerAnimation(animation)
                elementId?.let { elementId ->
                    sceneId?.let { sceneId ->
                        viewModelInteraction?.changeImageStickerAnimation(
                            elementId = elementId,
                            sceneId = sceneId,
                            animation = animation
                        )
                        initBottomMenu()
                    }
                }
            }
        },
        BottomMenu.Item(
            title = R.string.code_sticker_animation_stamp,
            icon = R.drawable.ic_animation_stamp,
            isSelected = imageStickerElement?.animation == STAMP
        ) {
            // Same flow as the NONE item, with STAMP.
            STAMP.also { animation ->
                changeImageStickerAnimation(animation)
                elementId?.let { elementId ->
                    sceneId?.let { sceneId ->
                        viewModelInteraction?.changeImageStickerAnimation(
                            elementId = elementId,
                            sceneId = sceneId,
                            animation = animation
                        )
                        initBottomMenu()
                    }
                }
            }
        },
        BottomMenu.Item(
            title = R.string.code_sticker_animation_pop,
            icon = R.drawable.ic_animation_pop,
            isSelected = imageStickerElement?.animation == POP
        ) {
            // Same flow as the NONE item, with POP.
            POP.also { animation ->
                changeImageStickerAnimation(animation)
                elementId?.let { elementId ->
                    sceneId?.let { sceneId ->
                        viewModelInteraction?.changeImageStickerAnimation(
                            elementId = elementId,
                            sceneId = sceneId,
                            animation = animation
                        )
                        initBottomMenu()
                    }
                }
            }
        }
    )
}
