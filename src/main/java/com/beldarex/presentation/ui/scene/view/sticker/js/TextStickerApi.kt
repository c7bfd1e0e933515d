/*
 * Builds JavaScript source strings that drive the sticker page. These are the render call, object
 * literals describing the sticker from the model's current or previous state, and the statement
 * that calls back into the native bridge. Values are spliced in through string templates. Only
 * text entries pass through escapeJsString, while the other string fields go between double quotes
 * unchanged. The generated code expects the page scope to provide compositionElement, dimensions
 * and window.JSInterface.
 */
package com.beldarex.presentation.ui.scene.view.sticker.js

import com.beldarex.presentation.ui.scene.viewmodel.sticker.TextStyleStickerUIModel

internal class TextStickerApi {

    /**
     * orientation is placed between double quotes unescaped, and the scene size is written as bare
     * numbers. The android flag is always true.
     */
    fun render(orientation: String, sceneWidth: Int, sceneHeight: Int): String {
        return "Sticker.render(compositionElement, {\n" +
            "    orientation: \"$orientation\",\n" +
            "    sceneWidth: $sceneWidth,\n" +
            "    sceneHeight: $sceneHeight,\n" +
            "    android: true\n" +
            "  });"
    }

    fun currentCompositionElement(model: TextStyleStickerUIModel): String {
        return "{\n" +
            "    id: \"${model.id}\",\n" +
            "    text: [${model.text.current.joinToString { "\"${escapeJsString(it.toString())}\"" }}],\n" +
            "    align: \"${model.align}\",\n" +
            "    font: \"${model.font.current}\",\n" +
            "    textStyleId: \"${model.textStyleId.current}\",\n" +
            "    colors: { fontColor: \"${model.fontColor}\", colorOne: \"${model.bgColor}\" },\n" +
            "    bgAlpha: ${model.bgAlpha},\n" +
            "    fontSize: ${model.fontSize},\n" +
            "    rect: {\n" +
            "      x: ${model.rect.x},\n" +
            "      y: ${model.rect.y},\n" +
            "      width: ${model.rect.width},\n" +
            "      height: ${model.rect.height}\n" +
            "    }\n" +
            "  }"
    }

    /**
     * Combines the previous text, font, style and rect with the current id, align, colors, alpha
     * and font size.
     */
    fun previousCompositionElement(model: TextStyleStickerUIModel): String {
        return "{\n" +
            "    id: \"${model.id}\",\n" +
            "    text: [${model.text.previous?.joinToString { "\"${escapeJsString(it.toString())}\"" }}],\n" +
            "    align: \"${model.align}\",\n" +
            "    font: \"${model.font.previous}\",\n" +
            "    textStyleId: \"${model.textStyleId.previous}\",\n" +
            "    colors: { fontColor: \"${model.fontColor}\", colorOne: \"${model.bgColor}\" },\n" +
            "    bgAlpha: ${model.bgAlpha},\n" +
            "    fontSize: ${model.fontSize},\n" +
            "    rect: {\n" +
            "      x: ${model.rectState.previous?.x},\n" +
            "      y: ${model.rectState.previous?.y},\n" +
            "      width: ${model.rectState.previous?.width},\n" +
            "      height: ${model.rectState.previous?.height}\n" +
            "    }\n" +
            "  }"
    }

    /**
     * Makes a value usable inside single- or double-quoted JS literals. It escapes backslashes,
     * both quote kinds, common control characters and U+2028/U+2029, which end a line in older JS
     * string literals.
     */
    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '"' -> sb.append("\\\"")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') {
                    sb.append("\\u").append(c.code.toString(16).padStart(4, '0'))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    /**
     * action goes inside single quotes unescaped. The arguments follow invoke's parameters: the
     * action, then rect, userRect and animationRect as x, y, width, height each, then scale and
     * fontSize.
     */
    fun callJSInterface(action: String): String {
        return StringBuilder().apply {
            append("window.JSInterface.invoke(")
            append("'$action',")
            append("dimensions.rect.x,")
            append("dimensions.rect.y,")
            append("dimensions.rect.width,")
            append("dimensions.rect.height,")
            append("dimensions.userRect.x,")
            append("dimensions.userRect.y,")
            append("dimensions.userRect.width,")
            append("dimensions.userRect.height,")
            append("dimensions.animationRect.x,")
            append("dimensions.animationRect.y,")
            append("dimensions.animationRect.width,")
            append("dimensions.animationRect.height,")
            append("dimensions.scale,")
            append("dimensions.fontSize);\n")
        }.toString()
    }
}
