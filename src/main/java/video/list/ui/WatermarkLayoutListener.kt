/*
 * Listens for layout changes on a view. When the view's size changes, it passes the padding totals
 * and the new size to the WatermarkView and reapplies the watermark rectangle if a model is set.
 */
package video.list.ui

import android.util.Size
import android.view.View
import com.valrebex.create.presentation.video.view.WatermarkView

class WatermarkLayoutListener(
    private val watermarkView: WatermarkView,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val parentWidth = right - left
        val parentHeight = bottom - top
        val parentOldWidth = oldRight - oldLeft
        val parentOldHeight = oldBottom - oldTop

        // Pure moves with an unchanged size are skipped. For example, a 100×50 view shifted
        // sideways keeps both deltas equal.
        if (parentHeight != parentOldHeight || parentWidth != parentOldWidth) {
            watermarkView.apply {
                // Horizontal padding sum first, vertical padding sum second.
                offset = Size(
                    view.paddingStart + view.paddingEnd,
                    view.paddingTop + view.paddingBottom,
                )
                parentSize = Size(
                    parentWidth,
                    parentHeight,
                )

                // Without a model, only the sizes are stored. The rectangle is applied later when
                // a model is set elsewhere.
                watermarkModel?.let {
                    applyRect(selectRect(it))
                }
            }
        }
    }
}
