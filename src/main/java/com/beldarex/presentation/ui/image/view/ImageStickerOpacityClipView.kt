/*
 * Shows a slider that edits an image sticker's opacity. While the slider is dragged, each value
 * goes only to opacityChanging. When it is released, the value is stored on the model, published
 * to opacityChanged and sent to the view model.
 */
package com.beldarex.presentation.ui.image.view

import android.content.Context
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SeekBarWithValue
import com.beldarex.presentation.ui.stage.view.BaseInspectorContentView
import com.beldarex.presentation.util.views.findById

class ImageStickerOpacityClipView(context: Context) : BaseInspectorContentView(context) {

    init {
        View.inflate(context, R.layout.view_inspector_seekbar, this)
    }

    /**
     * For example, 40 becomes "40%". The doubled %% prints a literal percent sign.
     */
    private fun getFormatToString(value: Int) = "%d%%".format(value)

    override fun init(): BaseInspectorContentView {
        findById<SeekBarWithValue>(R.id.seekbar_with_value).setOnSeekBarChangeListener(onProgressChanging = { value ->
            imageStickerElement?.opacityChanging?.value = value

        }, onProgressChanged = { value ->
            imageStickerElement?.let { model ->
                model.opacity = value
                // The model field is set before the observable fires, so listeners that read
                // model.opacity see the new value.
                model.opacityChanged.value = value
                // Sends the value to the view model as the background alpha, using the element's
                // id and scene id.
                viewModelInteraction?.changeImageStickerBgAlpha(
                    elementId = model.id,
                    sceneId = model.sceneId,
                    opacity = value
                )
            }
        }, formatValue = ::getFormatToString)

        // Places the slider at the stored opacity. It stays at its default when no element is
        // attached.
        imageStickerElement?.let { model ->
            findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(model.opacity)
        }
        return this
    }

    /**
     * Re-syncs the slider with model.opacity on every visibility change, whether the view is shown
     * or hidden. It does so only when viewModelInteraction reports an element.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        viewModelInteraction?.takeIf { it.hasElement() }?.let {
            imageStickerElement?.let { model ->
                findById<SeekBarWithValue>(R.id.seekbar_with_value).setProgress(model.opacity)
            }
        }
    }
}
