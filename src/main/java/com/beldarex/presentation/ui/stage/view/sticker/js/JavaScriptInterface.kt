/*
 * Receives sticker callbacks from WebView JavaScript through a single invoke entry point. Each
 * call first copies the reported rectangles, scale and font size into the text-sticker UI model,
 * then dispatches on the action string. Most action handlers clear a matching previous value right
 * away. They then post work to the main thread, which notifies the model of the change and asks
 * the Interaction host either to run the auto designer on a clean scene or to place the sticker.
 * uiModel must be assigned before any JavaScript call arrives.
 */
package com.beldarex.presentation.ui.stage.view.sticker.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class JavaScriptInterface(
    private val interaction: Interaction
) {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Accessing this before it is assigned throws, so the owner must set it before the page can
     * call invoke.
     */
    lateinit var uiModel: TextStyleStickerUIModel

    private fun text() {
        // Cleared on the calling thread, so it is already null by the time the posted block runs.
        uiModel.text.previous = null

        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.TEXT)

            if (interaction.isSceneClean()) {
                interaction.onAutoDesigner()
            } else {
                interaction.onPlaceSticker(true)
            }
        }
    }

    private fun font() {
        uiModel.font.previous = null

        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.FONT)

            if (interaction.isSceneClean()) {
                interaction.onAutoDesigner()
            } else {
                interaction.onPlaceSticker(true)
            }
        }
    }

    private fun style() {
        uiModel.textStyleId.previous = null

        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.STYLE)

            if (interaction.isSceneClean()) {
                interaction.onAutoDesigner()
            } else {
                interaction.onPlaceSticker(true)
            }
        }
    }

    /**
     * Unlike text, font, style and shadow, a clean scene goes straight to the auto designer
     * without an UPDATE_RECT notification.
     */
    private fun show() {
        handler.post {

            if (interaction.isSceneClean()) {
                interaction.onAutoDesigner()
            } else {
                uiModel.onStickerChanged.invoke(TextStickerSaveOption.UPDATE_RECT)
                interaction.onPlaceSticker(true)
            }
        }
    }

    private fun update() {
        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.UPDATE_RECT)
            interaction.onPlaceSticker(true)
        }
    }

    /**
     * Acts only once per model: isNew is flipped to false, so later "new" calls do nothing.
     */
    private fun new() {
        handler.post {

            if (uiModel.isNew) {
                uiModel.isNew = false

                if (interaction.isSceneClean()) {
                    // Both rects move down one unit before the auto designer runs; for example, y
                    // = 10 becomes 11.
                    uiModel.userRect = uiModel.userRect.copy(y = uiModel.userRect.y + 1F)
                    uiModel.rect = uiModel.rect.copy(y = uiModel.rect.y + 1F)
                    interaction.onAutoDesigner()
                } else {
                    interaction.onPlaceSticker(true)
                }
            }
        }
    }

    private fun scale() {
        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.SCALE)
            // Scale changes are the only case that asks for placement with render set to false.
            interaction.onPlaceSticker(false)
        }
    }

    private fun shadow() {
        uiModel.dropShadow.previous = null

        handler.post {

            uiModel.onStickerChanged.invoke(TextStickerSaveOption.DROP_SHADOW)

            if (interaction.isSceneClean()) {
                interaction.onAutoDesigner()
            } else {
                interaction.onPlaceSticker(true)
            }
        }
    }

    /**
     * The animation and main rects keep a state holder whose previous is cleared, and each plain
     * field mirrors that holder's current value. userRect has no holder and is replaced directly.
     */
    private fun updateBasic(
        rectX: Float,
        rectY: Float,
        rectWidth: Float,
        rectHeight: Float,

        userRectX: Float,
        userRectY: Float,
        userRectWidth: Float,
        userRectHeight: Float,

        animationRectX: Float,
        animationRectY: Float,
        animationRectWidth: Float,
        animationRectHeight: Float,

        scale: Double,
        fontSize: Float
    ) {

        uiModel.animationRectState.current = Rect(
            animationRectX,
            animationRectY,
            animationRectWidth,
            animationRectHeight
        )
        uiModel.animationRectState.previous = null
        uiModel.animationRect = uiModel.animationRectState.current!!

        uiModel.rectState.current = Rect(rectX, rectY, rectWidth, rectHeight)
        uiModel.rectState.previous = null
        uiModel.rect = uiModel.rectState.current!!

        uiModel.userRect = Rect(userRectX, userRectY, userRectWidth, userRectHeight)

        uiModel.scale = scale

        uiModel.scaleReady.value = scale

        uiModel.fontSize = fontSize
    }

    /**
     * updateBasic runs synchronously before dispatch, so posted blocks see the new geometry. An
     * unrecognised action string updates the model but triggers no event.
     */
    @JavascriptInterface
    operator fun invoke(
        action: String,
        rectX: Float,
        rectY: Float,
        rectWidth: Float,
        rectHeight: Float,

        userRectX: Float,
        userRectY: Float,
        userRectWidth: Float,
        userRectHeight: Float,

        animationRectX: Float,
        animationRectY: Float,
        animationRectWidth: Float,
        animationRectHeight: Float,

        scale: Double,
        fontSize: Float
    ) {
        // Update common model properties
        updateBasic(
            rectX,
            rectY,
            rectWidth,
            rectHeight,
            userRectX,
            userRectY,
            userRectWidth,
            userRectHeight,
            animationRectX,
            animationRectY,
            animationRectWidth,
            animationRectHeight,
            scale,
            fontSize
        )

        // Call event
        when (action) {
            "text" -> text()
            "font" -> font()
            "style" -> style()
            "show" -> show()
            "update" -> update()
            "new" -> new()
            "scale" -> scale()
            "shadow" -> shadow()
        }
    }

    /**
     * Host callbacks, always invoked from blocks posted to the main thread.
     */
    interface Interaction {
        fun onPlaceSticker(render: Boolean)
        fun onAutoDesigner()
        fun isSceneClean(): Boolean
    }
}
