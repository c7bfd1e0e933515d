package config

import androidx.annotation.IdRes
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * How an upsell layout shrinks to fit the screen (read by upsell.view.TextAndMarginScaler): the
 * container whose margins and texts are scaled, the view whose width/height ratio is checked
 * against [maxAspectRatio], and per step factors with the smallest scale allowed.
 */
enum class UpsellVersion(
    @IdRes val infoContainerId: Int,
    @IdRes val contentViewId: Int,
    val maxAspectRatio: Float,
    val marginScaleFactor: Float = 0.1f,
    val minMarginScale: Float = 0.3f,
    val textScaleFactor: Float = 0.05f,
    val minTextScale: Float = 0.7f
) {
    V5V6(R.id.purchase_info_container, R.id.common_layout_container, 0.8f),
    V7(R.id.purchase_info_container, R.id.common_layout_container, 0.8f),
    V8(R.id.purchase_info_container, R.id.common_layout_container, 0.8f),
    V9(R.id.purchase_info_container, R.id.common_layout_container, 0.8f)
}
