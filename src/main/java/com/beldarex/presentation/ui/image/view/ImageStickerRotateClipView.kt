/*
 * Shows a slider that edits an image sticker's rotation, with a maximum of 360. Dragging pushes
 * values to rotateChanging, and releasing pushes them to rotateChanged. Unlike the opacity view,
 * it neither writes model.rotate nor calls the view model itself. The slider also follows values
 * emitted by rotateProgressChanging, so rotation changed elsewhere moves it.
 */
package com.beldarex.presentation.ui.image.view

import android.content.Context
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SeekBarWithValue
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.util.views.findById

class ImageStickerRotateClipView(context: Context) : BaseInspectorContentView(context) {

    init {
        View.inflate(context, R.layout.view_inspector_seekbar, this)
    }

    /**
     * For example, 90 becomes "90˚".
     */
    private fun getFormatToString(value: Int) = "$value˚"

    override fun init(): BaseInspectorContentView {
        findById<SeekBarWithValue>(R.id.seekbar_with_value).apply {
            // The maximum is set before the initial progress is applied from model.rotate.
            setMax(360)
            setOnSeekBarChangeListener(onProgressChanging = { value ->
                imageStickerElement?.rotateChanging?.value = value
            }, onProgressChanged = { value ->
                imageStickerElement?.rotateChanged?.value = value
            }, formatValue = ::getFormatToString)
        }

        imageStickerElement?.let { model ->
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(model.rotate)
        }

        // Each value from rotateProgressChanging moves the slider.
        imageStickerElement?.let { model ->
            model.rotateProgressChanging.bind { value ->
                findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(value)
            }
        }

        return this
    }

    /**
     * Re-reads model.rotate whenever visibility changes, but only if viewModelInteraction reports
     * an element.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        viewModelInteraction?.takeIf { it.hasElement() }?.let {
            imageStickerElement?.let { model ->
                findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(model.rotate)
            }
        }
    }
}
