/*
 * Drives a percent seekbar that rescales the selected image sticker. On init it reads the minimum
 * and maximum sticker scale from the storyboard parameters, sizes the bar to that range and seeds
 * it with the sticker's current scale. While dragging, it publishes the new percentage divided by
 * the percentage captured at touch start, so the element receives a relative factor rather than an
 * absolute scale. Scale updates coming from the element through scaleProgressChanging move the
 * bar, and becoming visible resyncs it.
 */
package com.beldarex.presentation.ui.image.view

import android.content.Context
import android.view.View
import com.beldarex.domain.extension.divAllowingZero
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SeekBarWithValue
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.ui.stage.view.ViewModelInteraction
import com.beldarex.presentation.util.roundToIntWithNaN
import com.beldarex.presentation.util.views.findById
import kotlin.math.roundToInt

internal class ImageStickerScaleClipView(context: Context) : BaseInspectorContentView(context) {
    override fun init(): BaseInspectorContentView {
        getParams()?.let { params ->
            minScale = params.stickerScaleMin

            findById<SeekBarWithValue>(R.id.seekbar_with_value).minOffset = minScale
            // The bar spans only max minus min, and every listener adds minScale back: with min 10
            // and max 300 the bar has 290 steps, and a raw position of 140 means 150 percent.
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setMax(params.stickerScaleMax - minScale)
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setOnSeekBarChangeListener(
                onStartTrackingTouch = {
                    initScale = getCurrentScale().toDouble()
                },
                onProgressChanging = {
                    val progress = minScale + it
                    imageStickerElement?.let { element ->
                        element.scaleChanging.value = progress.divAllowingZero(initScale)
                    }
                },
                onProgressChanged = {
                    val progress = minScale + it
                    imageStickerElement?.let { element ->
                        element.scaleChanged.value = progress.divAllowingZero(initScale)
                    }
                },
                formatValue = {
                    getFormatToString(it)
                }
            )
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(getCurrentScale())

            imageStickerElement?.let { element ->
                element.scaleProgressChanging.bind {
                    // The element reports scale as a factor, so 1.25 becomes 125 on the bar.
                    findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress((it * 100).roundToInt())
                }
            }
        }
        return this
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (viewModelInteraction?.hasElement() == true) {
            // Resyncs the bar with any scale change made while the view was hidden, but only when
            // an element is present.
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(getCurrentScale())
        }
    }

    /**
     * Percent scale at drag start, used as the divisor for the published ratios.
     */
    private var initScale: Double = 0.toDouble()
    private var minScale = 0

    /**
     * Current scale as a whole percent, such as 0.755 becoming 76; 0 when no sticker element is
     * set.
     */
    private fun getCurrentScale() = imageStickerElement?.let { (it.scale * 100).roundToIntWithNaN(0) } ?: 0

    private fun getParams(): StoryboardParams? = viewModelInteraction?.storyboardParameters

    init {
        inflate(context, R.layout.view_inspector_seekbar, this)
    }

    private fun getFormatToString(value: Int) = String.format("%d%%", value)
}
