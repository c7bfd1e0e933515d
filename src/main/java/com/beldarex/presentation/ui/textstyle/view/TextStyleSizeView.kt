/*
 * Shows a seek bar that edits the current text sticker's scale in percent, with its range read
 * from viewModelInteraction. init() must run after viewModelInteraction is set: it sets the range
 * and wires callbacks that publish a scale ratio while the bar moves and then store the absolute
 * scale. initScale is the shared baseline for that ratio, reset in the first callback, in init and
 * on each setVisibility call.
 */
package com.beldarex.presentation.ui.textstyle.view

import android.content.Context
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SeekBarWithValue
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.util.views.findById
import kotlin.math.roundToInt

internal class TextStyleSizeView(context: Context) : BaseInspectorContentView(context) {

    /**
     * Baseline scale that live progress is divided by; a zero value would yield an infinite ratio.
     */
    private var initScale: Double = 1.0
    private var minScale: Int = 5
    private var maxScale: Int = 100

    /**
     * Label text for the bar, e.g. 50 becomes "50%".
     */
    private fun getFormatToString(value: Int): String =
        String.format("%d%%", value)

    init {
        View.inflate(context, R.layout.view_inspector_seekbar, this)
    }

    override fun init(): TextStyleSizeView {
        // Without viewModelInteraction the defaults stay and no range or listener is set, so the
        // bar changes nothing.
        minScale = viewModelInteraction?.stickerScaleMin ?: return this
        maxScale = viewModelInteraction?.stickerScaleMax ?: return this
        findById<SeekBarWithValue>(R.id.seekbar_with_value).minOffset = minScale
        // Bar positions count from zero, so scale = minScale + progress; with min 5 and max 100
        // the bar spans 0..95 and position 45 means scale 50.
        findById<SeekBarWithValue>(R.id.seekbar_with_value).max = maxScale - minScale
        findById<SeekBarWithValue>(R.id.seekbar_with_value).setOnSeekBarChangeListener({
            if (viewModelInteraction?.hasElement() == true) {
                initScale = textStyleElement?.scale ?: initScale
            }
        }, {
            // Live update: publishes the new scale relative to initScale, e.g. 50 over a baseline
            // of 25 gives 2.0, without touching model.scale.
            val currentScaleFromProgress: Int = minScale + it
            if (viewModelInteraction?.hasElement() == true) {
                textStyleElement?.let { model ->
                    model.scaleChangingByProgress.value = currentScaleFromProgress / initScale
                }
            }
        }, {
            // Final update: stores the absolute scale and asks the sticker to save with the SCALE
            // option.
            val currentScaleFromProgress: Int = minScale + it
            if (viewModelInteraction?.hasElement() == true) {
                textStyleElement?.let { model ->
                    model.scale = currentScaleFromProgress.toDouble()
                    model.refreshSticker.value = TextStickerSaveOption.SCALE
                }
            }
        }, { progress ->
            getFormatToString(progress)
        })

        // Starts the bar at the model's rounded scale and takes that scale as the ratio baseline.
        if (viewModelInteraction?.hasElement() == true) {
            textStyleElement?.let { model ->
                findById<SeekBarWithValue>(R.id.seekbar_with_value).progress = model.scale.roundToInt()
                initScale = model.scale
            }
        }

        // Keeps the bar in step with pinch changes to the sticker's scale.
        if (viewModelInteraction?.hasElement() == true) {
            textStyleElement?.let { model ->
                model.scaleChangingByPinch.bind { scale ->
                    findById<SeekBarWithValue>(R.id.seekbar_with_value).progress = scale.roundToInt()
                }
            }
        }
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces both dimensions to exact sizes taken from the parent's specs, whatever mode they
        // came with.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Re-reads the model's scale on every visibility change, so the bar and baseline reflect
        // edits made while hidden.
        if (viewModelInteraction?.hasElement() == true) {
            textStyleElement?.let { model ->
                initScale = model.scale
                if (viewModelInteraction?.hasElement() == true) {
                    findById<SeekBarWithValue>(R.id.seekbar_with_value).progress = model.scale.roundToInt()
                }
            }
        }
    }

}
