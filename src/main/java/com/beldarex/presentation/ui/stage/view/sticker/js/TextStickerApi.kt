/*
 * Generates JavaScript source strings that drive a web-view sticker renderer exposed as a global
 * `Sticker` object, using a `TextStyleStickerUIModel` and the scene size. Each public method
 * returns a self-invoking function. The function declares a `compositionElement` built from the
 * model and asks `Sticker` for `dimensions`, either directly or through a promise. It then appends
 * a bridge call that reports those dimensions under a mode name and, for most edits, a
 * `Sticker.render` call and sometimes `playEnter`. Edit methods start from the model's previous
 * values and let `Sticker` compute the new rect and fontSize, which are spread over the old
 * element. The private fragments read consts named `compositionElement` and `dimensions` declared
 * earlier in the same snippet, so the order of concatenation matters.
 */
package com.beldarex.presentation.ui.stage.view.sticker.js

import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

// Builds the JavaScript snippets that drive the sticker renderer in the web view.
class TextStickerApi {

    /**
     * `assets` is inserted unquoted, so the caller must pass text that is already a valid
     * JavaScript expression, such as an object literal, or the snippet will not parse.
     */
    fun globals(assets: String): String = "Sticker.setGlobals({ assets: $assets })"

    /**
     * Measures the current element with getDimensions and then draws it, without reporting
     * anything to the native side. The inner `render(model.orientation, …)` call resolves to the
     * private String/Int overload by its parameter types. The IIFE wrapper keeps the `const` names
     * local, so evaluating several snippets in the same page does not redeclare them at top level.
     */
    fun render(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {const compositionElement = ${currentCompositionElement(model)};\n" +
            "const dimensions = Sticker.getDimensions(compositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "  });${render(model.orientation, sceneWidth, sceneHeight)}})();"

    /**
     * Picks creation or plain measurement by `isNew`. New stickers go through `createTextSticker`
     * and report mode "new"; existing ones go through `getDimensions` and report mode "show".
     */
    fun calculateRect(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        if (model.isNew) {
            calculateNewElement(model, sceneWidth, sceneHeight)
        } else {
            calculateExistingElement(model, sceneWidth, sceneHeight)
        }

    /**
     * Performs the same measurement as `render`, but sends the result to the native side under
     * mode "update" instead of drawing it.
     */
    fun updateRect(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {const compositionElement = ${currentCompositionElement(model)};\n" +
            "const dimensions = Sticker.getDimensions(compositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "  });${callJSInterfaceUpdate()}})();"


    /**
     * The scale is wrapped in quotes, so `updateScale` receives a string: a scale of 1.5 is sent
     * as "1.5". The old element is rebuilt from previous values, and only rect and fontSize are
     * replaced by the returned dimensions before the "scale" report and the render.
     */
    fun changeScale(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newScale = \"${model.scale}\";\n" +
            "  const dimensions = Sticker.updateScale(newScale, oldCompositionElement, {\n" +
            "     orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "    });\n" +
            "  const compositionElement = {\n" +
            "    ...oldCompositionElement,\n" +
            "    rect: dimensions.rect,\n" +
            "    fontSize: dimensions.fontSize,\n" +
            "  };${callJSInterfaceScale()}${render(model.orientation, sceneWidth, sceneHeight)}})();"

    /**
     * Besides rect and fontSize, this overrides textStyleId, bgAlpha and alignment on the spread
     * copy. It ends with `playEnter`, so the entrance animation runs again after the restyled
     * sticker is rendered.
     */
    fun changeStyle(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newStyle = \"${model.textStyleId.current}\";\n" +
            "  const dimensions = Sticker.updateStyle(newStyle, oldCompositionElement, { \n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "   });\n" +
            "    const compositionElement = {\n" +
            "      ...oldCompositionElement,\n" +
            "      textStyleId: newStyle,\n" +
            "      bgAlpha: ${model.bgAlpha},\n" +
            "      alignment: \"${model.align}\",\n" +
            "      rect: dimensions.rect,\n" +
            "      fontSize: dimensions.fontSize,\n" +
            "    };${callJSInterfaceStyle()}${render(model.orientation, sceneWidth, sceneHeight)}${play()}})();"

    /**
     * `updateFont` is consumed with `.then`, so the merged element and the "font" report are built
     * inside the callback, where `dimensions` exists. This snippet reports only; it contains no
     * render or play call.
     */
    fun changeFont(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newFont = \"${model.font.current}\";\n" +
            "  Sticker.updateFont(newFont, oldCompositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "  }).then(dimensions => {\n" +
            "    const compositionElement = {\n" +
            "      ...oldCompositionElement,\n" +
            "      font: newFont,\n" +
            "      rect: dimensions.rect,\n" +
            "      fontSize: dimensions.fontSize\n" +
            "    };\n" +
            "${callJSInterfaceFont()}});})();"

    /**
     * Text and font are sent together in one `updateTextAndFont` call. The report, render and
     * `playEnter` all run inside the `.then` callback, in that order, because each needs the
     * resolved dimensions.
     */
    fun changeText(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newText = [${model.text.current.toStickerApiFormat()}];\n" +
            "  const newFont = \"${model.font.current}\";\n" +
            "  Sticker.updateTextAndFont({ text: newText, font: newFont }, oldCompositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "  }).then(dimensions => {\n" +
            "    const compositionElement = {\n" +
            "      ...oldCompositionElement,\n" +
            "      text: newText,\n" +
            "      font: newFont,\n" +
            "      rect: dimensions.rect,\n" +
            "      fontSize: dimensions.fontSize\n" +
            "    };\n" +
            "${callJSInterfaceText()}${render(model.orientation, sceneWidth, sceneHeight)}${play()}});})();"

    /**
     * The new animation rect comes from the model's current `animationRect` values, while the
     * element passed alongside it uses the previous rect. Only rect and fontSize from the result
     * are merged before the report and render.
     */
    fun changeAnimationRect(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newAnimationRect = {\n" +
            "    x: ${model.animationRect.x},\n" +
            "    y: ${model.animationRect.y},\n" +
            "    width: ${model.animationRect.width},\n" +
            "    height: ${model.animationRect.height}\n" +
            "  };\n" +
            "  const dimensions = Sticker.updateAnimationRect(newAnimationRect, oldCompositionElement, { \n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            " });\n" +
            "  const compositionElement = {\n" +
            "    ...oldCompositionElement,\n" +
            "    rect: dimensions.rect,\n" +
            "    fontSize: dimensions.fontSize,\n" +
            "  };${callJSInterfaceScale()}${render(model.orientation, sceneWidth, sceneHeight)}})();"

    /**
     * The new drop shadow is taken from the model's current value and quoted as a string. The
     * returned rect and fontSize are merged before reporting under mode "shadow" and rendering.
     */
    fun changeDropShadow(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {\n" +
            "  const oldCompositionElement = ${previousCompositionElement(model)};\n" +
            "  const newDropShadow = \"${model.dropShadow.current}\";\n" +
            "  const dimensions = Sticker.updateDropShadow(newDropShadow, oldCompositionElement, {\n" +
            "     orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "    });\n" +
            "  const compositionElement = {\n" +
            "    ...oldCompositionElement,\n" +
            "    rect: dimensions.rect,\n" +
            "    fontSize: dimensions.fontSize,\n" +
            "  };${callJSInterfaceDropShadow()}${render(model.orientation, sceneWidth, sceneHeight)}})();"


    /**
     * Emits only a call statement that reads `compositionElement`, so it must be appended after
     * that const is declared in the same scope. It passes the scene size and `android: true` on
     * top of the orientation and markup flags.
     */
    private fun render(orientation: String, sceneWidth: Int, sceneHeight: Int) =
        "Sticker.render(compositionElement, {\n" +
            "    orientation: \"$orientation\",\n" +
            "    markup: true,\n" +
            "    sceneWidth: $sceneWidth,\n" +
            "    sceneHeight: $sceneHeight,\n" +
            "    android: true\n" +
            "  });"

    // Reports the computed dimensions back to the native side through the JS bridge.
    private fun callJSInterface(mode: String) =
        "window.JSInterface.invoke('$mode',dimensions.rect.x,dimensions.rect.y,dimensions.rect.width,dimensions.rect.height,dimensions.userRect.x,dimensions.userRect.y,dimensions.userRect.width,dimensions.userRect.height,dimensions.animationRect.x,dimensions.animationRect.y,dimensions.animationRect.width,dimensions.animationRect.height,dimensions.scale,dimensions.fontSize);\n"

    /**
     * Each mode string sent here is the first argument to `JSInterface.invoke`, so the native
     * handler must recognize these exact names.
     */
    private fun callJSInterfaceShow() = callJSInterface("show")

    private fun callJSInterfaceNew() = callJSInterface("new")

    private fun callJSInterfaceUpdate() = callJSInterface("update")

    private fun callJSInterfaceScale() = callJSInterface("scale")

    private fun callJSInterfaceStyle() = callJSInterface("style")

    private fun callJSInterfaceFont() = callJSInterface("font")

    private fun callJSInterfaceText() = callJSInterface("text")

    /**
     * The mode name is "shadow", not "dropShadow".
     */
    private fun callJSInterfaceDropShadow() = callJSInterface("shadow")


    /**
     * Builds the element from the current values of the tracked fields (text, font, textStyleId,
     * dropShadow) plus the model's current rect. Text becomes a JS array through
     * `toStickerApiFormat`: "Hi\nthere" becomes `["Hi", "there"]` when `replaceSpecialChars`
     * leaves those characters unchanged.
     */
    private fun currentCompositionElement(model: TextStyleStickerUIModel) =
        "{\n" +
            "    id: \"${model.id}\",\n" +
            "    text: [${model.text.current.toStickerApiFormat()}],\n" +
            "    align: \"${model.align}\",\n" +
            "    font: \"${model.font.current}\",\n" +
            "    textStyleId: \"${model.textStyleId.current}\",\n" +
            "    colors: { fontColor: \"${model.fontColor}\", colorOne: \"${model.bgColor}\", highlight: \"${model.highlightColor}\" },\n" +
            "    bgAlpha: ${model.bgAlpha},\n" +
            "    dropShadow: \"${model.dropShadow.current}\",\n" +
            "    fontSize: ${model.fontSize},\n" +
            "    rect: {\n" +
            "      x: ${model.rect.x},\n" +
            "      y: ${model.rect.y},\n" +
            "      width: ${model.rect.width},\n" +
            "      height: ${model.rect.height}\n" +
            "    }\n" +
            "  }"

    /**
     * Has no rect or dropShadow; the position is supplied separately to `createTextSticker`, which
     * computes the rect.
     */
    private fun newCompositionElement(model: TextStyleStickerUIModel) =
        "{\n" +
            "    id: \"${model.id}\",\n" +
            "    text: [${model.text.current.toStickerApiFormat()}],\n" +
            "    align: \"${model.align}\",\n" +
            "    font: \"${model.font.current}\",\n" +
            "    fontSize: ${model.fontSize},\n" +
            "    textStyleId: \"${model.textStyleId.current}\",\n" +
            "    colors: { fontColor: \"${model.fontColor}\", colorOne: \"${model.bgColor}\", highlight: \"${model.highlightColor}\" },\n" +
            "    bgAlpha: ${model.bgAlpha}\n" +
            "  }"

    /**
     * Uses the previous value of each tracked field (text, font, dropShadow, textStyleId,
     * rectState), so `Sticker` can compare the old state against the single new value an edit
     * method passes. Colors, align, bgAlpha and fontSize have no previous value here and use the
     * current ones.
     */
    private fun previousCompositionElement(model: TextStyleStickerUIModel) =
        "{\n" +
            "    id: \"${model.id}\",\n" +
            "    text: [${model.text.previous?.toStickerApiFormat()}],\n" +
            "    align: \"${model.align}\",\n" +
            "    font: \"${model.font.previous}\",\n" +
            "    dropShadow: \"${model.dropShadow.previous}\",\n" +
            "    textStyleId: \"${model.textStyleId.previous}\",\n" +
            "    colors: { fontColor: \"${model.fontColor}\", colorOne: \"${model.bgColor}\", highlight: \"${model.highlightColor}\" },\n" +
            "    bgAlpha: ${model.bgAlpha},\n" +
            "    fontSize: ${model.fontSize},\n" +
            "    rect: {\n" +
            "      x: ${model.rectState.previous?.x},\n" +
            "      y: ${model.rectState.previous?.y},\n" +
            "      width: ${model.rectState.previous?.width},\n" +
            "      height: ${model.rectState.previous?.height}\n" +
            "    }\n" +
            "  }"

    /**
     * Only measures and reports under mode "show"; it does not render.
     */
    private fun calculateExistingElement(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {const compositionElement = ${currentCompositionElement(model)};\n" +
            "const dimensions = Sticker.getDimensions(compositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true \n" +
            "  });${callJSInterfaceShow()}})();"

    /**
     * First sticker: baseFontSize 0.2 with size "fitToPosition", so the text is sized to fill the
     * given rect. Later stickers: baseFontSize is `model.fontSize`, e.g. 24, with "byFontSize".
     * The resulting rect and fontSize are merged in the `.then` callback before the "new" report.
     */
    private fun calculateNewElement(model: TextStyleStickerUIModel, sceneWidth: Int, sceneHeight: Int): String =
        "(() => {const rawCompositionElement = ${newCompositionElement(model)};\n" +
            "const position = {\n" +
            "    x: ${model.rect.x},\n" +
            "    y: ${model.rect.y},\n" +
            "    width: ${model.rect.width},\n" +
            "    height: ${model.rect.height}\n" +
            "  };\n" +
            "Sticker.createTextSticker(position, rawCompositionElement, {\n" +
            "    orientation: \"${model.orientation}\",\n" +
            "    markup: true, \n" +
            "    baseFontSize: ${if (model.isFirst) 0.2f else model.fontSize},\n" +
            "    size: \"${if (model.isFirst) "fitToPosition" else "byFontSize"}\"\n" +
            "  }).then(dimensions => {\n" +
            "    const compositionElement = {\n" +
            "      ...rawCompositionElement,\n" +
            "      rect: dimensions.rect,\n" +
            "      fontSize: dimensions.fontSize\n" +
            "    };\n" +
            "${callJSInterfaceNew()}});})();"

    /**
     * Appended after render in `changeStyle` and `changeText`, so the entrance animation plays on
     * the freshly drawn sticker.
     */
    private fun play() = "Sticker.playEnter();"


    /**
     * Public form of the same call, so callers can replay the entrance animation without sending
     * an edit.
     */
    fun runSticker() = "Sticker.playEnter();"
}
