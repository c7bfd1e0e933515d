/*
 * Stands in for a dragged view by drawing a bitmap snapshot of it at the owner's snapped position.
 * prepare saves the view's alpha, hides the view and renders it into a bitmap. draw asks the owner
 * for the validated position, places the bitmap with the matrix calculator and, for border views,
 * moves the fake border there. release recycles the bitmap and restores the alpha and border flag.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View

import com.beldarex.presentation.ui.scene.view.editor.EditorBorderView

import kotlin.math.roundToInt

class EditorGridMovingItemDrawerImpl : EditorGridMovingItemDrawer {

    private var movingView: View? = null
    private val viewAttributes = ViewAttributes()

    private var movingBitmap: Bitmap? = null
    private val movingBitmapMatrix = Matrix()
    private val movingBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var owner: EditorGridOwner? = null
    private var matrixCalculator: EditorGridMatrixCalculator? = null

    override fun draw(canvas: Canvas) {
        val bitmap = movingBitmap ?: return
        val view = movingView ?: return
        val owner = owner ?: return

        // Nothing is drawn before prepare or after release, because the bitmap or view is null
        // then, nor while the owner returns null.
        owner.validatePosition(view)?.also {
            matrixCalculator?.transform(view, it.x, it.y, movingBitmapMatrix)

            canvas.drawBitmap(bitmap, movingBitmapMatrix, movingBitmapPaint)

            (movingView as? EditorBorderView)?.apply {
                hasFakeBorderPosition = true
                borderPosition.left = it.x
                borderPosition.top = it.y
                borderPosition.right = it.x + view.width
                borderPosition.bottom = it.y + view.height
            }
        }
    }

    override fun prepare(view: View) {
        // A second prepare for the same view returns early; otherwise it would save the already
        // hidden alpha of 0 and restore that on release.
        if (movingView == view) {
            return
        }

        viewAttributes.alpha = view.alpha
        // Maps the view's alpha to paint alpha; 0.5 gives 127.5, which rounds to 128.
        movingBitmapPaint.alpha = (view.alpha * 255).roundToInt()

        movingView = view

        view.alpha = 0F

        movingBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also {
                view.draw(Canvas(it))
            }
    }

    override fun release() {
        movingBitmap?.recycle()
        movingBitmap = null

        (movingView as? EditorBorderView)?.hasFakeBorderPosition = false
        movingView?.alpha = viewAttributes.alpha
        movingView = null
    }

    override val isDrawAvailable: Boolean
        get() = movingView != null

    override fun setOwner(owner: EditorGridOwner) {
        this.owner = owner
    }

    override fun setMatrixCalculator(matrixCalculator: EditorGridMatrixCalculator) {
        this.matrixCalculator = matrixCalculator
    }

}
