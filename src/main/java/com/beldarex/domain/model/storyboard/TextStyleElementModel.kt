/*
 * Describes a text sticker, adding text, font, colour, alignment and shadow fields to the shared
 * fields of StickerElementModel. Moshi builds its JSON adapter from the primary constructor. A
 * companion invoke offers a second way to build one: it takes nullable bgAlpha and align, fills in
 * defaults and sets tag from a brand-scene flag. compositionTiming, fullDuration, isNew and
 * isFirst are var, so they can change after construction.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at compile time, and isNew and isFirst have defaults, so JSON that
 * lacks them yields false.
 */
@JsonClass(generateAdapter = true)
data class TextStyleElementModel(
    override val id: CompositionId,
    override val zindex: Int,
    override var compositionTiming: CompositionTiming?,
    override var fullDuration: Boolean,
    override val rect: Rect,
    override val bgAlpha: Int,
    val fontSize: Float,
    val text: String,
    val align: String,
    val bgColor: String,
    val fontColor: String,
    val highlightColor: String,
    val textStyleId: String,
    val animationRect: Rect,
    val font: String,
    val dropShadow: String,
    // Holds brand_scene_name for brand scene elements, otherwise null
    val tag: String?,
    var isNew: Boolean = false,
    var isFirst: Boolean = false
) : StickerElementModel(id, zindex, compositionTiming, fullDuration, rect, bgAlpha) {

    companion object {
        const val HIGHLIGHT_OPEN_TAG = "<highlight>"
        const val HIGHLIGHT_CLOSE_TAG = "</highlight>"

        /**
         * These are the standard HTML/XML entity forms of the three literal characters declared
         * below.
         */
        const val LT_ESC_SYMBOL = "&lt;"
        const val RT_ESC_SYMBOL = "&gt;"
        const val AND_ESC_SYMBOL = "&amp;"

        const val LT_SYMBOL = "<"
        const val RT_SYMBOL = ">"
        const val AND_SYMBOL = "&"

        const val VALID_SYMBOL = "”"

        const val DEFAULT_FONT_SIZE = 0.2f
        private const val DEFAULT_ALIGNMENT = "center"
        private const val DEFAULT_BG_ALPHA = 0
        private const val DEFAULT_ANIMATION_RECT = 0f

        private const val BRAND_SCENE_STICKER_TAG = "brand_scene_name"

        /**
         * Callers write TextStyleElementModel(...) with this parameter list. A null bgAlpha
         * becomes 0 and a null align becomes "center", so align = null with bgAlpha = 128 gives
         * "center" and 128. animationRect is always all zeros, dropShadow is ShadowType.NONE's
         * value, and tag is brand_scene_name only when isBrandScene is true.
         */
        operator fun invoke(
            id: CompositionId,
            zindex: Int,
            compositionTiming: CompositionTiming,
            fullDuration: Boolean,
            rect: Rect,
            bgAlpha: Int?,
            fontSize: Float,
            text: String,
            align: String?,
            bgColor: String,
            fontColor: String,
            highlightColor: String,
            textStyleId: String,
            font: String,
            isBrandScene: Boolean,
            isNew: Boolean,
            isFirst: Boolean
        ) = TextStyleElementModel(
            id = id,
            zindex = zindex,
            compositionTiming = compositionTiming,
            fullDuration = fullDuration,
            rect = rect,
            bgAlpha = bgAlpha ?: DEFAULT_BG_ALPHA,
            fontSize = fontSize,
            text = text,
            align = align ?: DEFAULT_ALIGNMENT,
            bgColor = bgColor,
            fontColor = fontColor,
            highlightColor = highlightColor,
            textStyleId = textStyleId,
            animationRect = Rect(
                DEFAULT_ANIMATION_RECT,
                DEFAULT_ANIMATION_RECT,
                DEFAULT_ANIMATION_RECT,
                DEFAULT_ANIMATION_RECT
            ),
            font = font,
            dropShadow = ShadowType.NONE.value,
            tag = if (isBrandScene) BRAND_SCENE_STICKER_TAG else null,
            isFirst = isFirst,
            isNew = isNew,
        )
    }
}
