/*
 * Binds watermark data to the remove-watermark view, and every call sets container visibility,
 * badge visibility and badge text.
 */
package app.video.callbacks

import android.view.View
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.presentation.video.view.VideoRemoveWatermarkView
import app.pts.main.PreviewViewModel

internal class VideoRemoveWatermarkBinder(private val view: VideoRemoveWatermarkView) :
    (PreviewViewModel.WatermarkData) -> Unit {

    override fun invoke(watermarkData: PreviewViewModel.WatermarkData) = with(view) {
        // A hidden container uses GONE, so it takes no layout space.
        visibility = if (watermarkData.containerVisible) View.VISIBLE else View.GONE
        watermarkBadgeText.visible(watermarkData.labelVisible)
        // The label is upper-cased, and a null label leaves the text null.
        watermarkBadgeText.text = watermarkData.labelText?.uppercase()
    }
}
