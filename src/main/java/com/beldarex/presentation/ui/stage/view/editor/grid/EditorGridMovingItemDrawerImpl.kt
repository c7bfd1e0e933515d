/*
 * Draws a bitmap copy of a dragged view at a position the owner supplies, in place of the view.
 * prepare hides the view and copies it into a bitmap. draw places that bitmap with the
 * calculator's transform and copies the position into an EditorBorderView's border. release
 * recycles the bitmap and restores the view. The saved alpha and the bitmap belong to one view at
 * a time, so release must run before another view is prepared.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import com.beldarex.presentation.ui.stage.view.editor.EditorBorderView
import kotlin.math.roundToInt

internal class EditorGridMovingItemDrawerImpl : EditorGridMovingItemDrawer {

    override val isDrawAvailable: Boolean
        get() = movingView != null

    private var movingBitmap: Bitmap? = null
    private val movingBitmapMatrix = Matrix()
    private val movingBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val viewAttributes = ViewAttributes()

    private var owner: EditorGridOwner? = null
    private var matrixCalculator: EditorGridMatrixCalculator? = null
    private var movingView: View? = null

    fun getOwner(): EditorGridOwner? = owner

    fun getMatrixCalculator(): EditorGridMatrixCalculator? = matrixCalculator

    override fun setOwner(owner: EditorGridOwner?) {
        this.owner = owner
    }

    override fun setMatrixCalculator(matrixCalculator: EditorGridMatrixCalculator?) {
        this.matrixCalculator = matrixCalculator
    }

    override fun prepare(view: View) {
        // Repeat calls for the same view keep the existing snapshot.
        if (movingView == view) return
        viewAttributes.alpha = view.alpha
        // The paint carries the view's alpha while the view itself is hidden. Example: an alpha of
        // 0.5 gives 127.5, which rounds to 128.
        movingBitmapPaint.alpha = (view.alpha * 255).roundToInt()
        movingView = view
        view.alpha = 0f
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        movingBitmap = bitmap
        view.draw(Canvas(bitmap))
    }

    override fun draw(canvas: Canvas) {
        val bitmap = movingBitmap ?: return
        val view = movingView ?: return
        val owner = owner ?: return
        // Nothing is drawn until the bitmap, view and owner are set and the owner returns a
        // non-null position.
        val position = owner.validatePosition(view) ?: return

        // Without a calculator the matrix keeps whatever it last held, which is identity before
        // the first transform.
        matrixCalculator?.transform(view, position.x, position.y, movingBitmapMatrix)

        canvas.drawBitmap(bitmap, movingBitmapMatrix, movingBitmapPaint)

        val borderView = view as? EditorBorderView

        // The border gets the unrotated bounds at the drawn position. Example: a position of 10,20
        // and a 100 by 50 view give 10,20 to 110,70.
        if (borderView != null) {
            borderView.hasFakeBorderPosition = true
            borderView.borderPosition.left = position.x
            borderView.borderPosition.top = position.y
            borderView.borderPosition.right = position.x + view.width
            borderView.borderPosition.bottom = position.y + view.height
        }
    }

    override fun release() {
        movingBitmap?.recycle()
        movingBitmap = null
        (movingView as? EditorBorderView)?.hasFakeBorderPosition = false
        // Restoring alpha undoes the hiding done in prepare, and clearing movingView turns
        // isDrawAvailable false.
        movingView?.alpha = viewAttributes.alpha
        movingView = null
    }
}
