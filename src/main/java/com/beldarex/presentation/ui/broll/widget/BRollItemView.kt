/*
 * Draws a B-roll item clipped to a rounded border whose left and right corners depend on
 * `borderState`, with an optional A-roll line along the bottom. Children are first rendered into
 * an offscreen bitmap, then clipped by `borderPath` and stroked. The path is rebuilt whenever the
 * size or the border state changes. While dragging, a snapshot of the scene content is drawn
 * through a matrix instead of the live children. `asGapPicture` renders the view under a temporary
 * drag grouping state and then restores the old one.
 */
package com.beldarex.presentation.ui.broll.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder
import com.beldarex.presentation.ui.broll.viewholder.bindDragGroupingState

class BRollItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Serves both as the corner radius and as the distance a square side is pushed outside the
     * bounds.
     */
    private val borderRadius = resources.getDimension(R.dimen.bRollItemBorderRadius)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { paint ->
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.getDimension(R.dimen.bRollItemBorderStrokeSize)
        paint.color = context.getColor(R.color.core_old_secondary_4)
    }
    private val borderPath = Path()

    private val aRollSequenceLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).also { paint ->
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.getDimension(R.dimen.bRollARollSequenceLineStrokeSize)
        paint.color = context.themeColor(R.attr.colorPrimary)
    }

    /**
     * Here this only suppresses the bottom line, and setting it does not invalidate the view.
     */
    var isHighLighted = false
    /**
     * Every assignment rebuilds the path and redraws, even when the value is unchanged.
     */
    var borderState: BorderState = BorderState.Regular
        set(value) {
            field = value
            onBorderStateUpdated()
        }
    /**
     * The line appears only for ARoll or BRoll states, and only when the view is neither dragging
     * nor highlighted.
     */
    private val drawARollBottomLine get() = !isDraggingMode && (borderState is BorderState.ARoll || borderState is BorderState.BRoll) && !isHighLighted

    private var isDraggingMode = false

    var draggingAnimator: Animator? = null

    init {
        // Clears the flag that ViewGroup sets by default, so this view takes part in its own
        // drawing pass.
        setWillNotDraw(false)
    }

    /**
     * The path depends on width and height, so it must be rebuilt once layout gives the view its
     * real size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onBorderStateUpdated()
    }

    private var borderBitmap: Bitmap? = null
    private fun onBorderStateUpdated() {
        val roundedLeftSide: Boolean
        val roundedRightSide: Boolean
        // ARoll always rounds the left side, BRoll chooses both sides, and any other state rounds
        // both.
        when (val item = borderState) {
            is BorderState.ARoll -> {
                roundedLeftSide = true
                roundedRightSide = item.roundedRightSide
            }
            is BorderState.BRoll -> {
                roundedLeftSide = item.roundedLeftSide
                roundedRightSide = item.roundedRightSide
            }
            else -> {
                roundedLeftSide = true
                roundedRightSide = true
            }
        }

        roundedRect(roundedLeftSide, roundedRightSide)
        invalidate()
    }

    private val draggingPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var draggingPicture: Bitmap? = null
    private val draggingMatrix = Matrix()

    /**
     * BrandScene items get no snapshot, so they keep drawing their live children while dragging.
     * The item tag must hold a BRollItem for the cast to succeed.
     */
    private fun onDragStarted() {
        val sceneContent = findViewById<View>(R.id.scene_content)
        val baseItem = getTag(R.id.bRollBaseViewItem) as BRollItem
        if (baseItem !is BRollItem.BrandScene) {
            // The snapshot covers the whole view but holds only the scene content drawn at its own
            // origin. The matrix below moves it back to the content's position.
            val drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(drawBitmap).also(sceneContent::draw)
            draggingPicture = drawBitmap
        }
        draggingMatrix.reset()
        draggingMatrix.setTranslate(sceneContent.x, sceneContent.y)
    }

    private fun onDragFinished() {
        // Releasing the snapshot sends dispatchDraw back to the normal clipped rendering.
        draggingPicture?.recycle()
        draggingPicture = null
    }

    // Sides that are not rounded are pushed out of the view bounds by the radius.
    private fun roundedRect(roundedLeftSide: Boolean, roundedRightSide: Boolean) {
        val l = if (roundedLeftSide) 0f else -borderRadius
        val t = 0f
        val r = if (roundedRightSide) width.toFloat() else (width + borderRadius)
        val b = height.toFloat()

        borderPath.reset()
        // Subtracting the corner size at both ends leaves the straight edge length. Example: width
        // 100, height 40, radius 8, right side square gives r = 108, xRect = 108 - 0 - 16 = 92 and
        // yRect = 40 - 16 = 24. The square corner then sits at x = 108, outside the view.
        val horizontalRadius = 2 * borderRadius
        val verticalRadius = 2 * borderRadius
        val xRect = r - l - horizontalRadius
        val yRect = b - t - verticalRadius

        // The path starts on the right edge one radius below the top and runs counter-clockwise:
        // top, left, bottom, and back up the right side.
        borderPath.moveTo(r, t + borderRadius)

        if (roundedRightSide) {
            borderPath.rQuadTo(0f, -borderRadius, -borderRadius, -borderRadius)
        } else {
            borderPath.rLineTo(0F, -borderRadius)
            borderPath.rLineTo(-borderRadius, 0F)
        }
        borderPath.rLineTo(-xRect, 0f)

        if (roundedLeftSide) {
            borderPath.rQuadTo(-borderRadius, 0f, -borderRadius, borderRadius)
        }else {
            borderPath.rLineTo(-borderRadius, 0F)
            borderPath.rLineTo(0F, borderRadius)
        }
        borderPath.rLineTo(0F, yRect)

        if (roundedLeftSide) {
            borderPath.rQuadTo(0f, borderRadius, borderRadius, borderRadius)
        }else {
            borderPath.rLineTo(0F, borderRadius)
            borderPath.rLineTo(borderRadius, 0F)
        }
        borderPath.rLineTo(xRect, 0f)

        if (roundedRightSide) {
            borderPath.rQuadTo(borderRadius, 0f, borderRadius, -borderRadius)
        }else {
            borderPath.rLineTo(borderRadius, 0F)
            borderPath.rLineTo(0F, -borderRadius)
        }
        borderPath.rLineTo(0f, -yRect)
        borderPath.close()
    }

    /**
     * With a snapshot, only the matrix changes and the real view is left alone. Without one, the
     * real view's scale and translation are set. The same translation is used on both axes.
     */
    fun animateSceneContent(sceneContent: View, scaleX: Float, scaleY: Float, translation: Float) {
        if (draggingPicture != null) {
            draggingMatrix.reset()
            // The scale is applied first around the scene content's pivot, then the offset and
            // translation, so the translation is not scaled and the offset from onDragStarted is kept.
            draggingMatrix.setScale(scaleX, scaleY, sceneContent.pivotX, sceneContent.pivotY)
            draggingMatrix.postTranslate(sceneContent.x + translation, sceneContent.y + translation)
            invalidate()
        } else {
            sceneContent.scaleX = scaleX
            sceneContent.scaleY = scaleY
            sceneContent.translationX = translation
            sceneContent.translationY = translation
        }
    }

    /**
     * Scene content is hidden with alpha 0 while drawing, so the picture shows only the frame and
     * border. Returns null when there is no scene_content. The view holder tag must hold a
     * BRollViewHolder.
     */
    fun asGapPicture(state: BRollViewHolder.DragGroupingState): Bitmap? {
        val gapPicture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(gapPicture)
        val sceneContent = findViewById<View>(R.id.scene_content) ?: return null
        sceneContent.alpha = 0F

        // A view that never stored a grouping state is restored to EMPTY.
        val oldState = (getTag(R.id.bRollBaseViewDragGroupingState) as? BRollViewHolder.DragGroupingState)
            ?: BRollViewHolder.DragGroupingState.EMPTY

        (getTag(R.id.bRollBaseViewViewHolder) as BRollViewHolder<out BRollItem>).bindDragGroupingState(this, state)
        // Drawing happens between the two binds, so only the returned picture shows the temporary
        // state.
        draw(canvas)
        (getTag(R.id.bRollBaseViewViewHolder) as BRollViewHolder<out BRollItem>).bindDragGroupingState(this, oldState)
        sceneContent.alpha = 1F
        return gapPicture
    }

    /**
     * Normal path: children go into one bitmap, then a second bitmap clips them to borderPath,
     * strokes the border on top and is copied to the real canvas. A view with zero width or height
     * draws nothing.
     */
    override fun dispatchDraw(canvasOrigin: Canvas) {
        val draggingPicture = draggingPicture
        if (draggingPicture == null) {
            if (width != 0 && height != 0) {
                val sceneContent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(sceneContent).also {
                    super.dispatchDraw(it)
                    if (drawARollBottomLine) {
                        // Raised by one stroke width so the whole centered stroke stays above the
                        // bottom edge. Example: with height 40 and stroke 4, the line is at y = 36
                        // and covers 34 to 38.
                        it.drawLine(0f, height - aRollSequenceLinePaint.strokeWidth, width.toFloat(), height - aRollSequenceLinePaint.strokeWidth, aRollSequenceLinePaint)
                    }
                }
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).let {
                    val c = Canvas(it)
                    // Pixels outside the path, such as the rounded corners, stay transparent. The
                    // outer half of the border stroke is clipped as well.
                    c.clipPath(borderPath)
                    c.drawBitmap(sceneContent, 0f, 0f, borderPaint)
                    c.drawPath(borderPath, borderPaint)
                    canvasOrigin.drawBitmap(it, 0f, 0f, borderPaint)
                }
            }
        } else {
            // While dragging, neither the children nor the border are drawn, only the transformed
            // snapshot.
            canvasOrigin.drawBitmap(draggingPicture, draggingMatrix, draggingPaint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before cancel, so cancel and end callbacks do not run against a
        // detached view.
        draggingAnimator?.removeAllListeners()
        draggingAnimator?.cancel()
        draggingAnimator = null
        borderBitmap?.recycle()
        borderBitmap = null
    }

    /**
     * The snapshot is taken or released before the redraw is requested. The flag is set afterward,
     * but still before the next frame is drawn.
     */
    fun setDraggingMode(value: Boolean) {
        if (value) {
            onDragStarted()
        } else {
            onDragFinished()
        }
        invalidate()
        isDraggingMode = value
    }
}
