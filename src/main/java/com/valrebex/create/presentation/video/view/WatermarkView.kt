/*
 * An image view that places itself inside a FrameLayout parent from a rect given as fractions of
 * parentSize, shifted back by offset. selectRect picks the landscape, square or portrait rect of a
 * WatermarkModel to match orientation, and applyRect turns it into pixel layout params. When the
 * view is attached, a layout-change listener is added to the parent, and when it is detached, its
 * coroutine scope is cancelled.
 */
package com.valrebex.create.presentation.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.beldarex.domain.model.RectModel
import com.beldarex.domain.model.WatermarkModel
import com.beldarex.presentation.ui.base.view.parentView
import com.valrebex.create.framework.domain.model.Orientation
import video.list.ui.WatermarkLayoutListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class WatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val scope = MainScope()

    var orientation = Orientation.LANDSCAPE

    var parentSize: Size = Size(0, 0)
    var offset: Size = Size(0, 0)

    var watermarkModel: WatermarkModel? = null

    fun applyRect(rect: RectModel) {
        // The method returns only while both sizes are zero. A width of 0 with a non-zero height
        // still goes on.
        if (parentSize.width == 0 && parentSize.height == 0) return
        val params = layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(0, 0)
        params.width = (rect.width * parentSize.width).toInt()
        params.height = (rect.height * parentSize.height).toInt()
        // For example, with rect.x 0.25, a parent width of 1000 and an offset width of 20,
        // leftMargin is 230. With rect.width 0.1, the width is 100 pixels.
        params.leftMargin = (rect.x * parentSize.width).toInt() - offset.width
        params.topMargin = (rect.y * parentSize.height).toInt() - offset.height
        layoutParams = params
    }

    fun selectRect(watermarkModel: WatermarkModel) = when (orientation) {
        Orientation.LANDSCAPE -> watermarkModel.landscapeRect
        Orientation.SQUARE -> watermarkModel.squareRect
        Orientation.PORTRAIT -> watermarkModel.portraitRect
    }

    private val layoutChangeListener = WatermarkLayoutListener(this)

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = this.parentView
        parent.addOnLayoutChangeListener(layoutChangeListener)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled MainScope does not start new coroutines, so the scope cannot be used again
        // after the view is detached.
        scope.coroutineContext.cancel()
    }

    companion object {
        /**
         * TextWithImageReplaceView uses this as the lowest marker index that counts as found.
         */
        const val DEFAULT_INDEX = 0
    }
}
