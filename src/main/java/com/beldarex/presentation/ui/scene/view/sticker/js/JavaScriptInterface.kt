/*
 * Receives sticker geometry and an action name from the WebView page, writes the geometry into the
 * shared UI model, and then reports the change on the main thread. invoke stores the rects, scale
 * and font size on the calling thread. It then posts a block that saves the change through
 * onStickerChanged and calls back into the host through Interaction. uiModel must be assigned
 * before the page first calls invoke.
 */
package com.beldarex.presentation.ui.scene.view.sticker.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.beldarex.presentation.ui.scene.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.scene.viewmodel.sticker.Rect
import com.beldarex.presentation.ui.scene.viewmodel.sticker.TextStyleStickerUIModel

internal class JavaScriptInterface(
    private val interaction: Interaction
) {
    /**
     * Bound to the main looper because methods marked with JavascriptInterface run on a WebView
     * background thread. Model saves and host callbacks are posted here so they run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * If the page calls invoke before this is assigned, reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiModel: TextStyleStickerUIModel

    /**
     * Called by the script built in TextStickerApi.callJSInterface, so the parameter order must
     * match that string's argument order exactly.
     */
    @JavascriptInterface
    fun invoke(
        action: String,
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        userX: Float,
        userY: Float,
        userWidth: Float,
        userHeight: Float,
        animationX: Float,
        animationY: Float,
        animationWidth: Float,
        animationHeight: Float,
        scale: Double,
        fontSize: Float,
    ) {
        // Take the new rects as current state and drop the previous ones
        uiModel.animationRectState.current = Rect(animationX, animationY, animationWidth, animationHeight)
        uiModel.animationRectState._previous = null
        uiModel.animationRect = uiModel.animationRectState.current
        uiModel.rectState.current = Rect(x, y, width, height)
        uiModel.rectState._previous = null
        uiModel.rect = uiModel.rectState.current
        uiModel.userRect = Rect(userX, userY, userWidth, userHeight)
        uiModel.scale = scale
        uiModel.fontSize = fontSize
        // An action string not listed here only updates the geometry and posts nothing.
        when (action) {
            "font" -> {
                // Clearing the previous font happens right away, before the posted save runs.
                uiModel.font._previous = null
                handler.post {
                    uiModel.onStickerChanged(TextStickerSaveOption.FONT)
                    interaction.onAutoDesigner()
                }
            }
            "text" -> {
                uiModel.text._previous = null
                handler.post {
                    uiModel.onStickerChanged(TextStickerSaveOption.TEXT)
                    interaction.onAutoDesigner()
                }
            }
            "style" -> {
                uiModel.textStyleId._previous = null
                handler.post {
                    uiModel.onStickerChanged(TextStickerSaveOption.STYLE)
                    interaction.onAutoDesigner()
                }
            }
            "new" -> {
                handler.post {
                    // also returns the old flag while clearing it, so the NEW save runs only on
                    // the first "new" call for this model. Later calls only run the auto designer.
                    if (uiModel.isNew.also { uiModel.isNew = false }) {
                        if (interaction.isSceneClean()) {
                            // On a clean scene both rects move down one unit before saving, for
                            // example y 120f becomes 121f.
                            uiModel.userRect.y += 1f
                            uiModel.rect.y += 1f
                        }
                        uiModel.onStickerChanged(TextStickerSaveOption.NEW)
                    }
                    interaction.onAutoDesigner()
                }
            }
            "update" -> {
                // "update" and "scale" differ only in the save option. "show" places the sticker
                // without saving or refreshing the clean state.
                handler.post {
                    uiModel.onStickerChanged(TextStickerSaveOption.UPDATE_RECT)
                    interaction.onPlaceSticker()
                    interaction.updateCleanState()
                }
            }
            "show" -> {
                handler.post {
                    interaction.onPlaceSticker()
                }
            }
            "scale" -> {
                handler.post {
                    uiModel.onStickerChanged(TextStickerSaveOption.SCALE)
                    interaction.onPlaceSticker()
                    interaction.updateCleanState()
                }
            }
        }
    }

    /**
     * Implemented by the host. The code here calls these methods only inside blocks posted to the
     * main thread.
     */
    interface Interaction {
        fun onPlaceSticker()
        fun onAutoDesigner()
        fun isSceneClean(): Boolean
        fun updateCleanState()
    }
}
