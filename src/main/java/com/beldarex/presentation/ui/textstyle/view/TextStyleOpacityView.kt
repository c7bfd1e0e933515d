/*
 * Edits a text style element's background alpha with a seek bar and shows the value as a
 * percentage. While dragging, each progress change sets bgAlpha and asks for an AUTO_DESIGNER
 * redraw, so the sticker previews live. Only on release is the value also sent to
 * viewModelInteraction. init sets the bar's starting position from the element. setVisibility
 * resyncs the bar from the element on each visibility change.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.annotation.SuppressLint
import android.content.Context
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SeekBarWithValue
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

@SuppressLint("ViewConstructor")
class TextStyleOpacityView(
    context: Context
) : BaseInspectorContentView(context) {

    init {
        inflate(context, R.layout.view_inspector_seekbar, this)
    }

    /**
     * Works at construction because Kotlin runs init blocks and property initializers in
     * declaration order, so the layout above is already inflated.
     */
    private val seekbarWithValue: SeekBarWithValue = findViewById(R.id.seekbar_with_value)

    /**
     * Formats the label, for example 40 becomes "40%".
     */
    private fun getFormatToString(progress: Int) = "%d%%".format(progress)

    override fun init(): TextStyleOpacityView {
        seekbarWithValue.setOnSeekBarChangeListener(
            onProgressChanged = {
                textStyleElement?.apply {
                    bgAlpha = it
                    refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
                }
            },
            onStopTrackingTouch = { alpha ->
                textStyleElement?.apply {
                    bgAlpha = alpha
                    refreshSticker.value = TextStickerSaveOption.AUTO_DESIGNER
                }
                textStyleElement?.let { viewModelInteraction?.changeTextStyleElementOpacity(it.id, alpha) }
            },
            formatValue = { getFormatToString(it) }
        )

        // Starts the bar at the element's alpha; with no element it keeps its default position.
        textStyleElement?.bgAlpha?.let(seekbarWithValue::setProgress)

        return this
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Reloads the bar only when the view model reports an element. Otherwise the previous
        // position stays.
        viewModelInteraction?.takeIf { it.hasElement() }
            ?.let { textStyleElement?.run { seekbarWithValue.setProgress(bgAlpha) } }
    }
}
