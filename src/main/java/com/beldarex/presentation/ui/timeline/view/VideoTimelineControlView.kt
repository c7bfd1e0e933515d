/*
 * Draws two drag handles and the span between them over a scrolling timeline, either to trim the
 * whole video or to adjust one bubble's span inside the trimmed area. Spans are kept as fractions
 * of recyclerWidth and mapped to screen x as recyclerWidth * fraction + screenWidth / 2 -
 * scrolledX. recalculate rebuilds bitmaps and rects from the fractions, and updateControls maps
 * dragged handles back and reports them to the TimelineTouchListener. The owner supplies scroll
 * and width through createControls or scrollX, and picks a mode with init, setVideoTrimVisible or
 * setBubbleVisible. Touch down picks a Target, moves drag it with snapping and edge scrolling, and
 * up commits through updateModel.
 */
package com.beldarex.presentation.ui.timeline.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.view.themeColor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class VideoTimelineControlView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Sizes the corner masks and the outline bitmap of the trimmed scene.
     */
    private val borderRadius = resources.getDimension(R.dimen.timeline_slider_pins_border_radius)
    private val controlWidth = (resources.getDimension(R.dimen.trim_control_width)).roundFloat()
    /**
     * Hit zones around each handle and around the frame are widened by this many px on every side,
     * so a handle can be grabbed well outside its drawn width.
     */
    private val controlTouchOffset = controlWidth

    /**
     * On-screen bounds of the trimmed scene. Its width sizes the outline bitmap, and its edges
     * place the corner masks.
     */
    private val mainSceneRect = RectF()
    private val controlLeftRect = RectF()
    private val controlRightRect = RectF()
    /**
     * Spans from the left handle's right edge to the right handle's left edge. Its top and bottom
     * carry the two horizontal lines, inset by half a stroke so the whole stroke stays inside the
     * view.
     */
    private val controlLineRect = RectF()

    /**
     * Bubble whose span is being edited; null in trimming mode. While it is set, scrollX re-reads
     * its bubbleStartX and bubbleEndX after every scroll.
     */
    private var bubbleView: BaseBubbleLayout? = null

    private val controlPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var controlLeft: Bitmap? = null
    private var controlRight: Bitmap? = null
    private val controlLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.themeColor(R.attr.colorAccent)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.trim_control_line_size)
    }
    private val bubbleControlLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.core_overlay_selection)
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.trim_control_line_size)
    }

    /**
     * Gap between the two handles. In bubble mode it is tinted with the overlay colour, and it is
     * the hit zone for the long press and for frame drags.
     */
    private val controlFrameRect = RectF()
    private val playbackRect = RectF()
    private val overlayLeftRect = RectF()
    private val overlayRightRect = RectF()

    private val roundBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var leftRoundCorners: Bitmap? = null
    private var rightRoundCorners: Bitmap? = null
    private var roundBorder: Bitmap? = null

    private val bubbleOverlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.timeline_overlay_color)
        style = Paint.Style.FILL
    }

    private val trimOverlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.themeColor(R.attr.color_white)
        style = Paint.Style.FILL
    }

    /**
     * range* is the span currently under the handles and trim* is the trimmed scene, both as
     * fractions of recyclerWidth. In trimming mode they move together; in bubble mode the handle
     * limits come from the trim edges.
     */
    private var rangeLeftFraction = 0f
    private var rangeRightFraction = 0f
    private var trimLeftFraction = 0f
    private var trimRightFraction = 0f
    /**
     * Minimum and maximum span widths as fractions. calculateRanges turns them into pixel widths,
     * and the bubble minimum replaces the frame minimum when not trimming.
     */
    private var rangeMinFrameFraction: Float = 0.25f
    private var rangeMaxFrameFraction: Float = 1f
    private var rangeMinBubbleFraction: Float = 0f

    /**
     * scrolledX is the recycler's horizontal scroll in px. The saved* fields snapshot handle
     * positions and scroll so that scrollX can shift the handles by the scroll change since the
     * snapshot.
     */
    private var scrolledX = 0f
    private var scrolledXPercent = -1f
    private var savedScrolledX = 0f
    private var savedLeftControlX = 0f
    private var savedRightControlX = 0f
    /**
     * controlMinX bounds the left handle's left edge and controlMaxX bounds the right handle's
     * left edge. Both are set and rounded in updateLimits.
     */
    private var controlMinX = 0f
    private var controlMaxX = 0f
    private var maxFrameWidth = 0
    private var minFrameWidth = 0
    private var minBubbleFrameWidth = 0

    /**
     * touchDownX is the x at down. Each move adds the drag distance from it to touchOffsetX, the
     * grabbed element's left edge at down.
     */
    private var touchDownX = 0f
    private var lastTouchX = 0f
    private var touchOffsetX = 0f

    private var touchTarget = Target.NONE
    private var isInPinchMode = false
    /**
     * Both flags reset on every down. shouldDeselectBubbles is set by a bubble-mode down outside
     * the trimmed span. shouldSelectOnClick is set by an inside down that hit neither handle nor
     * frame, or by any inside down while controls are hidden.
     */
    var shouldDeselectBubbles = false
        private set
    var shouldSelectOnClick = false
        private set
    /**
     * Makes recalculate rebuild the handle bitmaps, whose colour depends on isTrimming.
     * recalculate does not clear it, so while it is true every recalculate rebuilds them.
     */
    private var shouldUpdateControls = true

    private var trimmedLeftRect = RectF()
    private var trimmedRightRect = RectF()

    private var isTrimming = false
    private var isRangeReady = false
    /**
     * shouldVibrate arms one haptic tick: vibrate clears it, and leaving a snap zone re-arms it.
     * isSnapped records a snap to a bubble, so moving straight from there into the centre snap
     * re-arms the tick.
     */
    private var shouldVibrate = true
    private var isSnapped = true
    /**
     * Stays true only while a bubble-mode down inside the frame has not drifted more than 15 px;
     * checkForLongTouch reads it after 500 ms.
     */
    private var isLongTouchEnabled = true
    /**
     * Taken from the last down or frame-drag start. A hidden handle is re-checked during frame
     * drags before it may trigger edge scrolling.
     */
    private var isLeftControlVisible = true
    private var isRightControlVisible = true
    /**
     * Blocks a second auto-scroll from starting, and tells calculateDefaultControlPositions which
     * pinned position to keep.
     */
    private var scrollTaskRunningType = ScrollTaskType.NONE

    private var showControls = false
    private var savedWidth = 0
    private var recyclerWidth = 0

    /**
     * Half of this width is used everywhere as the screen x of recycler content at scroll 0.
     */
    private val screenWidth = resources.displayMetrics.widthPixels

    private var touchListener: TimelineTouchListener? = null

    @Suppress("unused")
    fun setInvisible() {
        showControls = false
        updateBorder()
        invalidate()
    }

    /**
     * Pinch mode is left only when a target was set; with Target.NONE, isInPinchMode is kept.
     */
    fun resetTouchTarget() {
        if (touchTarget != Target.NONE) {
            touchTarget = Target.NONE
            isInPinchMode = false
        }
    }

    /**
     * Detaches the listener and recycles the two handle bitmaps; the corner and outline bitmaps
     * are kept.
     */
    fun resetView() {
        touchListener = null
        controlLeft?.recycle()
        controlRight?.recycle()
    }

    /**
     * Enters trimming mode with controls hidden. It stores the frame-size fractions and the
     * listener, drops any bubble, and sets both range and trim to trimStart..trimEnd. Nothing is
     * recalculated here; that waits for onSizeChanged, createControls or scrollX.
     */
    fun init(
        trimStart: Float,
        trimEnd: Float,
        minFrame: Float,
        maxFrame: Float,
        minBubbleFrame: Float,
        listener: TimelineTouchListener
    ) {
        rangeMinFrameFraction = minFrame
        rangeMaxFrameFraction = maxFrame
        rangeMinBubbleFraction = minBubbleFrame
        touchListener = listener
        bubbleView = null
        isTrimming = true
        shouldUpdateControls = true
        showControls = false
        setRange(trimStart, trimEnd)
    }

    /**
     * isRangeReady gates onDraw and onSizeChanged, and is set only by the two setRange overloads.
     */
    private fun setRange(startFraction: Float, endFraction: Float) {
        rangeLeftFraction = startFraction
        rangeRightFraction = endFraction
        trimLeftFraction = startFraction
        trimRightFraction = endFraction
        isRangeReady = true
    }

    /**
     * Bubble mode takes the range from the bubble's own start and end fractions and leaves the
     * trim fractions as they are.
     */
    private fun setRange(activeBubble: BaseBubbleLayout) {
        bubbleView = activeBubble
        rangeLeftFraction = activeBubble.bubbleStartX
        rangeRightFraction = activeBubble.bubbleEndX
        isRangeReady = true
    }

    /**
     * Drawing order sets the layering: the white trim overlay first, then the scene corner masks
     * and outline, then the frame lines and handles on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isRangeReady) {
            return
        }
        canvas.drawRect(trimmedLeftRect, trimOverlayPaint)
        canvas.drawRect(trimmedRightRect, trimOverlayPaint)

        // The scene masks and outline show when controls are hidden or a bubble is being edited,
        // but not over active trim handles.
        if (!showControls || !isTrimming) {
            leftRoundCorners?.let { leftCorner ->
                canvas.drawBitmap(
                    leftCorner,
                    mainSceneRect.left - 1,
                    controlLeftRect.top,
                    controlPaint
                )
            }
            rightRoundCorners?.let { rightCorner ->
                canvas.drawBitmap(
                    rightCorner,
                    mainSceneRect.right - borderRadius,
                    controlRightRect.top,
                    controlPaint
                )
            }
            roundBorder?.let { roundBorder ->
                canvas.drawBitmap(
                    roundBorder,
                    mainSceneRect.left,
                    controlRightRect.top,
                    roundBorderPaint
                )
            }
        }

        // With controls hidden, only the overlay and the scene masks are drawn.
        if (!showControls) {
            return
        }

        // Trimming draws two accent lines between the handles. Bubble mode first tints the frame
        // and uses the selection colour, the same colours createControl picks for each mode.
        if (isTrimming) {
            canvas.drawLine(
                controlLineRect.left,
                controlLineRect.top,
                controlLineRect.right,
                controlLineRect.top,
                controlLinePaint
            )
            canvas.drawLine(
                controlLineRect.left,
                controlLineRect.bottom,
                controlLineRect.right,
                controlLineRect.bottom,
                controlLinePaint
            )
        } else {
            canvas.drawRect(controlFrameRect, bubbleOverlayPaint)
            canvas.drawLine(
                controlLineRect.left,
                controlLineRect.top,
                controlLineRect.right,
                controlLineRect.top,
                bubbleControlLinePaint
            )
            canvas.drawLine(
                controlLineRect.left,
                controlLineRect.bottom,
                controlLineRect.right,
                controlLineRect.bottom,
                bubbleControlLinePaint
            )
        }

        controlLeft?.let {
            canvas.drawBitmap(
                it,
                controlLeftRect.left,
                controlLeftRect.top,
                controlPaint
            )
        }
        controlRight?.let {
            canvas.drawBitmap(
                it,
                controlRightRect.left,
                controlRightRect.top,
                controlPaint
            )
        }
    }

    /**
     * Passes whether the size really changed, so the bitmaps sized to measuredHeight are rebuilt
     * only then.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (!isRangeReady) {
            return
        }
        recalculate(w != oldw || h != oldh)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ANDing action with actionMasked yields actionMasked, so pointer-index bits never change
        // which branch runs.
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                shouldDeselectBubbles = false
                shouldSelectOnClick = false
                shouldVibrate = true
                isSnapped = false
                touchDownX = event.x
                // Handles are hit-tested only while shown; with hidden controls every down grabs
                // nothing.
                touchTarget = if (showControls) {
                    findTouchTarget(touchDownX, event.rawY)
                } else {
                    Target.NONE
                }
                // With controls hidden, any down inside the trimmed span counts as a tap that may
                // select.
                if (!showControls && !isClickedOutsideOfTimeline(touchDownX)) {
                    shouldSelectOnClick = true
                }
                isInPinchMode = false
                saveState()
                checkIfControlsAreVisible()

                // A down that grabs nothing goes to the timeline. In bubble mode, a down inside
                // the frame (with controlTouchOffset slack) also arms a 500 ms long press that
                // becomes a frame drag.
                if (touchTarget == Target.NONE) {
                    touchListener?.passTouchToTimeline(event)
                    val localTouchY = event.rawY - getViewAbsoluteY()
                    if (!isTrimming) {
                        isLongTouchEnabled = controlFrameRect.include(event.x,
                            controlTouchOffset,
                            localTouchY
                        )
                        lastTouchX = event.x
                        mainHandler.postDelayed(checkForLongTouch, 500)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // During a pinch zoom, moves are consumed without moving anything.
                if (isInPinchMode) {
                    return true
                }
                moveTouch(event)
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                finishTouch(event)
            }
            else -> {}
        }
        // Consumes every event so the rest of the gesture keeps arriving here after down.
        return true
    }

    private fun calculateControlLine() {
        controlLineRect.set(
            controlLeftRect.right,
            paddingTop + controlLinePaint.strokeWidth / 2,
            controlRightRect.left,
            measuredHeight.toFloat() - controlLinePaint.strokeWidth / 2
        )
    }

    /**
     * Places the handles from the range fractions: the left handle sits one controlWidth left of
     * the range start, and the right handle starts at the range end. Example: screenWidth 1080,
     * recyclerWidth 2000, scrolledX 300, controlWidth 40 and range 0.25..0.5 put the left handle
     * at 500 + 540 - 300 - 40 = 700 and the right handle at 1000 + 540 - 300 = 1240.
     */
    private fun calculateDefaultControlPositions() {
        val leftMargin = (screenWidth / 2).toFloat()
        var leftControlX = (recyclerWidth * rangeLeftFraction + leftMargin - scrolledX - controlWidth).roundFloat()
        var rightControlX = (recyclerWidth * rangeRightFraction + leftMargin - scrolledX).roundFloat()

        // While auto-scroll runs, the dragged handle or frame edge is put back at the spot where
        // moveTouchTarget pinned it, so a recalculation during the scroll does not carry it along
        // with the content.
        if (scrollTaskRunningType == ScrollTaskType.FORWARD) {
            when (touchTarget) {
                Target.CONTROL_LEFT -> {
                    leftControlX = screenWidth / 2 - controlWidth
                }
                Target.CONTROL_RIGHT -> {
                    rightControlX = screenWidth - controlWidth * 2
                }
                Target.FRAME -> {
                    rightControlX = screenWidth - controlWidth * 2
                    leftControlX = controlLeftRect.left
                }
                else -> {}
            }
        } else if (scrollTaskRunningType == ScrollTaskType.BACKWARD) {
            when (touchTarget) {
                Target.CONTROL_LEFT -> {
                    leftControlX = controlWidth
                }
                Target.CONTROL_RIGHT -> {
                    rightControlX = screenWidth / 2f
                }
                Target.FRAME -> {
                    leftControlX = controlWidth
                    rightControlX = controlRightRect.left
                }
                else -> {}
            }
        }

        // Top and bottom are both inset by paddingTop.
        val top = paddingTop.toFloat()
        val bottom = measuredHeight.toFloat() - paddingTop

        controlLeftRect.set(leftControlX, top, leftControlX + controlWidth, bottom)
        controlRightRect.set(rightControlX, top, rightControlX + controlWidth, bottom)
        controlFrameRect.set(controlLeftRect.right, top, controlRightRect.left, bottom)
        setMainSceneRect()
        touchListener?.onDurationTextMoved(getDurationTextPosition(), rangeRightFraction - rangeLeftFraction)
    }

    /**
     * The left and right overlay rects span from the content's ends to the frame. Only in trimming
     * mode do the white trim overlays follow the handles: from x 0 to the left handle's right
     * edge, and from the right handle's left edge to the screen width, both 40 px taller than the
     * view.
     */
    private fun calculateOverlay() {
        overlayLeftRect.set(
            screenWidth / 2f - scrolledX,
            paddingTop.toFloat(),
            controlFrameRect.left,
            measuredHeight.toFloat()
        )
        overlayRightRect.set(
            controlFrameRect.right,
            paddingTop.toFloat(),
            screenWidth / 2f + recyclerWidth - scrolledX,
            measuredHeight.toFloat()
        )

        if (isTrimming) {
            trimmedLeftRect.set(0f, 0f, controlLeftRect.right, measuredHeight.toFloat() + 40)
            trimmedRightRect.set(controlRightRect.left, 0f, screenWidth.toFloat(), measuredHeight.toFloat() + 40)
        }
    }

    private fun calculatePlaybackDefault() {
        playbackRect.set(
            controlWidth,
            controlLinePaint.strokeWidth,
            controlWidth,
            measuredHeight - controlLinePaint.strokeWidth
        )
    }

    /**
     * Limits are updated before the widths. The minimum widths truncate while the maximum rounds;
     * for example, recyclerWidth 1001 with fractions 0.25 and 1 gives 250 and 1001.
     */
    private fun calculateRanges() {
        updateLimits()
        minFrameWidth = (recyclerWidth * rangeMinFrameFraction).toInt()
        maxFrameWidth = (recyclerWidth * rangeMaxFrameFraction).roundToInt()
        minBubbleFrameWidth = (recyclerWidth * rangeMinBubbleFraction).toInt()
    }

    /**
     * Cuts an auto-scroll step so that the pinned element keeps the span within its width and
     * position limits. A result of 0 stops the scroll task.
     */
    private fun calculateScroll(dx: Int): Int {
        var wantedScroll = dx
        // Gap between the handles' facing edges, that is, the right handle's left minus the left
        // handle's right.
        val frameWidth = controlRightRect.left - controlLeftRect.left - controlLeftRect.width()

        when (touchTarget) {
            // With the left handle pinned, scrolling forward brings the right handle closer.
            // Example: gap 300 and minFrameWidth 280 let steps of 12 and then 8 through, after
            // which 0 ends the task. Backward, the step stops one px before controlMinX.
            Target.CONTROL_LEFT -> {
                wantedScroll = if (dx > 0) {
                    val available = frameWidth - minFrameWidth
                    min(dx.toFloat(), available).toInt()
                } else {
                    max(dx.toFloat(), (controlMinX - controlLeftRect.left - 1)).toInt()
                }
            }
            // With the right handle pinned, scrolling forward may go up to one px past
            // controlMaxX. Backward, the left handle approaches, so the negative step stops at
            // minFrameWidth - gap.
            Target.CONTROL_RIGHT -> {
                wantedScroll = if (dx > 0) {
                    val available = controlMaxX - controlRightRect.left + 1
                    min(dx.toFloat(), available).toInt()
                } else {
                    max(dx.toFloat(), minFrameWidth - frameWidth).toInt()
                }
            }
            // With both handles pinned, the step keeps the right handle within controlMaxX going
            // forward and the left handle within controlMinX going backward.
            Target.FRAME -> {
                wantedScroll = if (dx > 0) {
                    min(dx.toFloat(), (controlMaxX - controlRightRect.left)).toInt()
                } else {
                    max(dx.toFloat(), (controlMinX - controlLeftRect.left)).toInt()
                }
            }
            else -> {}
        }

        return wantedScroll
    }

    /**
     * Moves only the inner edges of the white overlays; their other edges keep what
     * calculateOverlay last set.
     */
    private fun calculateTrimmingRects() {
        val trimmingLeftMargin = (screenWidth / 2).toFloat()
        trimmedLeftRect.right =
            (recyclerWidth * trimLeftFraction + trimmingLeftMargin - scrolledX).roundFloat()
        trimmedRightRect.left =
            (recyclerWidth * trimRightFraction + trimmingLeftMargin - scrolledX).roundFloat()
    }

    /**
     * A handle may snap only if the width clamp would leave the position unchanged. The frame must
     * fit between controlMinX and controlMaxX, with one more controlWidth of room on the right
     * when snapping to a bubble.
     */
    private fun canSnapToPosition(position: Float, frameSnapping: Boolean = false): Boolean {
        return when (touchTarget) {
            Target.CONTROL_LEFT,
            Target.CONTROL_RIGHT -> {
                position == checkMinMaxDuration(position)
            }
            Target.FRAME -> {
                val margin = if (frameSnapping) controlWidth else 0f
                position >= controlMinX && position + controlFrameRect.width() <= controlMaxX - margin
            }
            else -> false
        }
    }

    private fun checkIfControlsAreVisible() {
        checkIfLeftControlIsVisible()
        checkIfRightControlIsVisible()
    }

    /**
     * Checks only the outer edge: the left handle's left must be at 0 or more, and the right
     * handle's right must be within screenWidth.
     */
    private fun checkIfLeftControlIsVisible() {
        isLeftControlVisible = controlLeftRect.left >= 0
    }

    private fun checkIfRightControlIsVisible() {
        isRightControlVisible = controlRightRect.right <= screenWidth
    }

    /**
     * Clamps a proposed handle x so that the gap stays between minVal and maxFrameWidth. Example
     * for the left handle: right handle at 1000, controlWidth 40, minVal 200 and x 800 give a gap
     * of 160, so the result is 1000 - 200 - 40 = 760. The frame and NONE targets pass x through
     * unchanged.
     */
    private fun checkMinMaxDuration(minMaxX: Float): Float {
        val minVal = if (isTrimming) minFrameWidth else minBubbleFrameWidth

        return when (touchTarget) {
            Target.CONTROL_LEFT -> {
                val frameWidth = controlRightRect.left - minMaxX - controlWidth
                if (frameWidth < minVal) {
                    controlRightRect.left - minVal - controlWidth
                } else {
                    if (frameWidth > maxFrameWidth) {
                        controlRightRect.left - maxFrameWidth - controlWidth
                    } else {
                        minMaxX
                    }
                }
            }
            Target.CONTROL_RIGHT -> {
                val frameWidth = minMaxX - controlFrameRect.left
                if (frameWidth < minVal) {
                    controlLeftRect.right + minVal
                } else {
                    if (frameWidth > maxFrameWidth) {
                        controlLeftRect.right + maxFrameWidth
                    } else {
                        minMaxX
                    }
                }
            }
            else -> {
                minMaxX
            }
        }
    }

    /**
     * Strokes an outline of the scene, mainSceneRect wide and as tall as the view. Each corner arc
     * uses an oval borderRadius across, so its radius is half of borderRadius. Returns null when a
     * size is 0, because Bitmap.createBitmap rejects zero sizes; onDraw then skips the outline.
     */
    private fun createBorder(): Bitmap? {
        val w = mainSceneRect.width().toInt()
        val h = measuredHeight
        val w2 = w.toFloat()
        val h2 = h.toFloat()
        if (w > 0 && h > 0) {
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val radius = borderRadius
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.core_black_20)
                style = Paint.Style.STROKE
                strokeWidth = resources.getDimension(R.dimen.timeline_border_width)
            }
            val path = Path().apply {
                arcTo(0f, 0f, radius, radius, -90f, -90f, false)
                arcTo(0f, h2 - radius, radius, h2, 180f, -90f, false)
                arcTo(w2 - radius, h2 - radius, w2, h2, 90f, -90f, false)
                arcTo(w2 - radius, 0f, w2, radius, 0f, -90f, false)
                lineTo(radius, 0f)
                close()
            }
            canvas.drawPath(path, paint)
            return bitmap
        }
        return null
    }

    /**
     * Handle bitmap controlWidth by view height, flat on the left with rounded right corners. For
     * the left handle, reversed rotates the path 180° about the centre. The colour follows
     * isTrimming at creation time, which is why a mode switch has to rebuild the bitmap.
     */
    private fun createControl(reversed: Boolean): Bitmap {
        val w = controlWidth.toInt()
        val h = measuredHeight
        val w2 = w.toFloat()
        val h2 = h.toFloat()
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val controlRadius = resources.getDimension(R.dimen.timeline_scene_border_radius)
        val controlRectPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        if (isTrimming) {
            controlRectPaint.color = context.themeColor(R.attr.colorAccent)
        } else {
            controlRectPaint.color = context.getColor(R.color.core_overlay_selection)
        }

        controlRectPaint.style = Paint.Style.FILL
        val path = Path().apply {
            lineTo(w2 - controlRadius, 0f)
            arcTo(w2 - controlRadius, 0f, w2, controlRadius, -90f, 90f, false)
            arcTo(w2 - controlRadius, h2 - controlRadius, w2, h2, 0f, 90f, false)
            lineTo(0f, h2)
            lineTo(0f, 0f)

            if (reversed) {
                val matrix = Matrix()
                matrix.postRotate(
                    180f,
                    w2 / 2,
                    h2 / 2
                )
                transform(matrix)
            }
            close()
        }

        canvas.drawPath(path, controlRectPaint)

        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.trim_control_line_size)
            strokeCap = Paint.Cap.ROUND
        }

        // White grip line down the handle's centre, inset by offsetY at both ends.
        val offsetY = resources.getDimension(R.dimen.timeline_control_inner_line_offset_y)
        canvas.drawLine(
            controlWidth / 2,
            offsetY,
            controlWidth / 2,
            h2 - offsetY,
            linePaint
        )

        return bitmap
    }

    /**
     * White mask borderRadius + 1 wide that fills the area right of a rounded right edge; reversed
     * rotates it to serve the left edge. onDraw draws the left mask one px left of the scene and
     * the right mask borderRadius inside the scene's right edge.
     */
    private fun createCorners(reversed: Boolean): Bitmap {
        val w = (borderRadius + 1).toInt()
        val h = measuredHeight
        val roundCornerSize = w.toFloat()
        val h2 = h.toFloat()
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = borderRadius
        val cornerRectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.themeColor(R.attr.color_white)
            style = Paint.Style.FILL
        }
        val path = Path().apply {
            arcTo(0f, 0f, radius, radius, -90f, 90f, false)
            arcTo(0f, h2 - radius, radius, h2, 0f, 90f, false)
            lineTo(roundCornerSize, h2)
            lineTo(roundCornerSize, 0f)
            lineTo(0f, 0f)

            if (reversed) {
                val matrix = Matrix()
                matrix.postRotate(
                    180f,
                    roundCornerSize / 2,
                    h2 / 2
                )
                transform(matrix)
            }
            close()
        }
        canvas.drawPath(path, cornerRectPaint)
        return bitmap
    }

    /**
     * Tests in order: left handle, right handle, frame, outside the trimmed span, and otherwise a
     * tap inside it.
     */
    private fun findTouchTarget(touchX: Float, touchY: Float): Target {
        // The touch arrives as a raw screen Y and is made local by subtracting this view's
        // on-screen Y.
        val localTouchY = touchY - getViewAbsoluteY()

        return when {
            // The left handle is tested first, so where the widened zones overlap, as at the frame
            // edge or on a narrow span, the left handle wins. touchOffsetX keeps the grabbed
            // handle's left edge for moveTouchTarget.
            controlLeftRect.include(touchX, controlTouchOffset, localTouchY) -> {
                touchOffsetX = controlLeftRect.left
                Target.CONTROL_LEFT
            }
            controlRightRect.include(touchX, controlTouchOffset, localTouchY) -> {
                touchOffsetX = controlRightRect.left
                Target.CONTROL_RIGHT
            }
            // A frame hit grabs nothing here: the touch goes to the timeline, and only the long
            // press or beginBubbleTouch starts a frame drag.
            controlFrameRect.include(touchX, controlTouchOffset, localTouchY) -> {
                shouldSelectOnClick = false
                Target.NONE
            }
            isClickedOutsideOfTimeline(touchX) -> {
                if (!isTrimming) {
                    shouldDeselectBubbles = true
                }
                Target.NONE
            }
            else -> {
                shouldSelectOnClick = true
                Target.NONE
            }
        }
    }

    /**
     * Ends a gesture: it finishes any zoom, cancels auto-scroll and the long press, and then
     * either hands the touch to the timeline or commits the dragged span through updateModel.
     */
    private fun finishTouch(event: MotionEvent) {
        if (isInPinchMode) {
            finishZoom()
        }
        removeScrollRunnable()
        mainHandler.removeCallbacks(checkForLongTouch)
        touchListener?.toggleBitmapCash(false)
        if (touchTarget == Target.NONE) {
            if (!isInPinchMode) {
                touchListener?.passTouchToTimeline(event)
            }
            isInPinchMode = false
        } else {
            logFinishedTouchAnalytics()
            isInPinchMode = false
            saveState()
            // Passed as shouldSeekToStart: true after dragging the left handle or the frame, false
            // after the right handle.
            val snapToBubble = touchTarget == Target.CONTROL_LEFT || touchTarget == Target.FRAME
            touchListener?.updateModel(
                rangeLeftFraction,
                rangeRightFraction,
                isTrimming,
                snapToBubble
            )
        }
        // The target is cleared only here, so logFinishedTouchAnalytics and updateModel above
        // still see it.
        touchTarget = Target.NONE
        calculateControlLine()
        calculateOverlay()
        invalidate()
    }

    /**
     * Takes a left-handle x, converts its right edge to a fraction, and turns the listener's
     * answer back into a left-handle x. Example: screenWidth 1080, scrolledX 300, recyclerWidth
     * 2000, controlWidth 40 and x 700 give fraction 0.25. An answer of 0.255 maps to 710, which is
     * within 20 px of 700, so 710 is returned if canSnapToPosition allows it.
     */
    private fun getClosestBubblePosition(minMaxX: Float): Float? {
        val canvasX = minMaxX + controlWidth
        val fraction = (canvasX - (screenWidth / 2).toFloat() + scrolledX) / recyclerWidth
        touchListener?.getClosestBubble(fraction)?.let {
            val snapX =
                (recyclerWidth * it + screenWidth / 2 - scrolledX - controlWidth).roundDecimals(0)
            snapX.takeIf { minMaxX <= it + 20 && it - 20 <= minMaxX && canSnapToPosition(it, true) }
                ?.let {
                    return it
                }
        }
        return null
    }

    /**
     * Capped so that callers never receive an x beyond the right screen edge.
     */
    private fun getDurationTextPosition(): Float {
        return controlRightRect.left.coerceAtMost(screenWidth.toFloat())
    }

    private fun getViewAbsoluteY(): Float {
        val rootCoordinates = IntArray(2)
        getLocationOnScreen(rootCoordinates)
        return rootCoordinates[1].toFloat()
    }

    /**
     * The inside region runs from one controlWidth left of the trim start, covering the left
     * handle, to the trim end, with both ends inclusive.
     */
    private fun isClickedOutsideOfTimeline(touchX: Float): Boolean {
        val trimmingMargin = (screenWidth / 2) - scrolledX
        val trimmingLeftEnd =
            (recyclerWidth * trimLeftFraction + trimmingMargin - controlWidth)
        val trimmingRightEnd =
            (recyclerWidth * trimRightFraction + trimmingMargin.toFloat())
        return !(touchX >= trimmingLeftEnd && touchX <= trimmingRightEnd)
    }

    /**
     * With an active bubble, every drag target reports a bubble touch. Otherwise only handle drags
     * report a scene touch, and frame drags report nothing.
     */
    private fun logFinishedTouchAnalytics() {
        when (touchTarget) {
            Target.CONTROL_LEFT,
            Target.CONTROL_RIGHT,
            Target.FRAME -> {
                if (touchListener?.isBubbleActive() == true) {
                    touchListener?.onBubbleFinishedTouch()
                } else {
                    if (touchTarget == Target.FRAME) {
                        return
                    }
                    touchListener?.onSceneControlFinishedTouch()
                }
            }
            else -> return
        }
    }

    /**
     * Drift of more than 15 px from the down point cancels a pending long press.
     */
    private fun moveTouch(event: MotionEvent) {
        var touchDiff = event.x - touchDownX

        if (abs(touchDiff) > 15) {
            isLongTouchEnabled = false
        }
        lastTouchX = event.x
        if (touchTarget != Target.NONE) {
            moveTouchTarget((touchDiff).roundFloat())
            calculateControlLine()
            calculateOverlay()
            invalidate()
        } else {
            touchListener?.passTouchToTimeline(event)
        }
    }

    /**
     * Moves the grabbed element to its left edge at down plus the drag distance. At a screen edge
     * or the centre limit it pins the element and starts auto-scroll; otherwise it snaps to a
     * bubble or the screen centre within 20 px. It then reports the new fractions through
     * updateControls.
     */
    private fun moveTouchTarget(touchDiff: Float) {
        val toPosition = touchDiff + touchOffsetX
        when (touchTarget) {
            Target.CONTROL_LEFT -> {
                val minMaxX = toPosition.coerceAtLeast(controlMinX)
                var newPosition = screenWidth / 2 - controlWidth
                // An unchanged position skips the work and all callbacks.
                if (controlLeftRect.left == minMaxX) {
                    return
                }
                val checkedMinMaxX = checkMinMaxDuration(minMaxX)
                when {
                    // Reaching one controlWidth from the left screen edge pins the handle there
                    // and scrolls the timeline backward.
                    checkedMinMaxX <= controlWidth -> {
                        controlLeftRect.updateX(controlWidth)
                        controlFrameRect.left = controlLeftRect.right
                        scrollTimeline(scrollBackwardTask)
                        return
                    }
                    // While trimming, the left handle's right edge cannot pass the screen centre;
                    // pushing further pins it there and scrolls forward.
                    isTrimming && checkedMinMaxX > (screenWidth / 2) - controlWidth -> {
                        controlLeftRect.updateX((screenWidth / 2) - controlWidth)
                        scrollTimeline(scrollForwardTask)
                        return
                    }
                    else -> {
                        val bubblePosition = getClosestBubblePosition(checkedMinMaxX)
                        when {
                            bubblePosition != null -> {
                                newPosition = bubblePosition
                                vibrate()
                                isSnapped = true
                            }
                            // Centre snap: the handle's right edge lies within 20 px of the screen
                            // centre, and newPosition keeps the centre value.
                            checkedMinMaxX <= newPosition + 20 &&
                                    newPosition - 20 <= checkedMinMaxX &&
                                    canSnapToPosition(newPosition) -> {
                                // Coming straight from a bubble snap re-arms the tick, so the
                                // centre snap vibrates again.
                                if (isSnapped) {
                                    shouldVibrate = true
                                    isSnapped = false
                                }
                                vibrate()
                            }
                            else -> {
                                // Outside any snap zone, the tick is re-armed and the clamped
                                // position is used as is.
                                shouldVibrate = true
                                newPosition = checkedMinMaxX
                            }
                        }

                        // An ordinary move cancels auto-scroll and re-snapshots the positions, so
                        // later scrolls shift the handles from here.
                        removeScrollRunnable()
                        savedScrolledX = scrolledX
                        controlLeftRect.updateX(newPosition)
                        controlFrameRect.left = controlLeftRect.right
                        savedLeftControlX = newPosition
                        savedRightControlX = controlRightRect.left
                    }
                }
            }
            Target.CONTROL_RIGHT -> {
                val minMaxX = toPosition.coerceAtMost(controlMaxX)
                var newPosition = screenWidth / 2f
                if (controlRightRect.left == minMaxX) {
                    return
                }
                val checkedMinMaxX = checkMinMaxDuration(minMaxX)
                when {
                    // Reaching two controlWidths from the right screen edge pins the right handle
                    // and scrolls forward.
                    checkedMinMaxX >= screenWidth - controlWidth * 2 -> {
                        controlRightRect.updateX(screenWidth - controlWidth * 2)
                        controlFrameRect.right = controlRightRect.left
                        scrollTimeline(scrollForwardTask)
                        return
                    }
                    // While trimming, the right handle cannot go left of the screen centre;
                    // pushing further pins it there and scrolls backward.
                    isTrimming && checkedMinMaxX < (screenWidth / 2) -> {
                        controlRightRect.updateX(screenWidth / 2f)
                        scrollTimeline(scrollBackwardTask)
                        return
                    }
                    else -> {
                        // getClosestBubblePosition works in left-handle coordinates, adding
                        // controlWidth to reach the span edge. So controlWidth is taken off here
                        // and added back after, because the right handle's left edge is itself the
                        // span end.
                        val bubblePosition = getClosestBubblePosition(checkedMinMaxX - controlWidth)
                        when {
                            bubblePosition != null -> {
                                newPosition = bubblePosition + controlWidth
                                vibrate()
                                isSnapped = true
                            }
                            checkedMinMaxX <= newPosition + 20 &&
                                    newPosition - 20 <= checkedMinMaxX &&
                                    canSnapToPosition(newPosition) -> {
                                if (isSnapped) {
                                    shouldVibrate = true
                                    isSnapped = false
                                }
                                vibrate()
                            }
                            else -> {
                                shouldVibrate = true
                                newPosition = checkedMinMaxX
                            }
                        }

                        removeScrollRunnable()
                        savedScrolledX = scrolledX
                        controlRightRect.updateX(newPosition)
                        controlFrameRect.right = controlRightRect.left
                        savedRightControlX = newPosition
                        savedLeftControlX = controlLeftRect.left
                    }
                }
            }
            Target.FRAME -> {
                // moveRangeRight is the largest frame left that keeps the right handle within
                // controlMaxX, and minLeftX the smallest that keeps the left handle at
                // controlMinX. While trimming, the frame must also cover the screen centre, so its
                // left edge stays between centre - frame width and centre.
                val moveRangeLeft = screenWidth / 2f
                var moveRangeRight = controlMaxX - controlFrameRect.width()
                var newPosition = moveRangeLeft
                var minLeftX = controlLeftRect.width() + controlMinX
                if (isTrimming) {
                    moveRangeRight = moveRangeRight.coerceAtMost(screenWidth / 2f)
                    minLeftX = minLeftX.coerceAtLeast((screenWidth / 2) - controlFrameRect.width())
                }
                val minMaxX = toPosition.coerceAtLeast(minLeftX).coerceAtMost(moveRangeRight)
                if (controlFrameRect.left == minMaxX) {
                    return
                }

                // A handle that was hidden at down is re-checked on each move, and edge scrolling
                // on its side waits until it is back on screen.
                if (!isRightControlVisible) {
                    checkIfRightControlIsVisible()
                }

                if (minMaxX >= screenWidth - 2 * controlWidth - controlFrameRect.width() && isRightControlVisible) {
                    updateFrameRect(screenWidth - 2 * controlWidth - controlFrameRect.width())
                    scrollTimeline(scrollForwardTask)
                    return
                }

                if (!isLeftControlVisible) {
                    checkIfLeftControlIsVisible()
                }

                if (minMaxX <= 2 * controlWidth && isLeftControlVisible) {
                    updateFrameRect(2 * controlWidth)
                    scrollTimeline(scrollBackwardTask)
                    return
                }

                // While trimming, reaching either centre bound scrolls the timeline instead of
                // moving the frame further.
                if (isTrimming && minMaxX >= screenWidth / 2) {
                    updateFrameRect(screenWidth / 2f)
                    scrollTimeline(scrollForwardTask)
                    return
                }

                if (isTrimming && minMaxX <= screenWidth / 2 - controlFrameRect.width()) {
                    updateFrameRect(screenWidth / 2 - controlFrameRect.width())
                    scrollTimeline(scrollBackwardTask)
                    return
                }

                // Three snaps are tried in turn: the frame start to a bubble, the frame start to
                // the screen centre, and the frame end to the screen centre.
                val currentRightPosition = minMaxX + controlFrameRect.width()
                val bubblePosition = getClosestBubblePosition(minMaxX - controlWidth)
                newPosition = when {
                    bubblePosition != null -> {
                        vibrate()
                        isSnapped = true
                        bubblePosition + controlWidth
                    }
                    minMaxX <= newPosition + 20 &&
                            newPosition - 20 <= minMaxX &&
                            canSnapToPosition(newPosition) -> {
                        if (isSnapped) {
                            shouldVibrate = true
                            isSnapped = false
                        }
                        vibrate()
                        newPosition
                    }
                    currentRightPosition <= moveRangeLeft + 20 &&
                            moveRangeLeft - 20 <= currentRightPosition &&
                            canSnapToPosition(moveRangeLeft - controlFrameRect.width() - controlWidth) -> {
                        if (isSnapped) {
                            shouldVibrate = true
                            isSnapped = false
                        }
                        vibrate()
                        moveRangeLeft - controlFrameRect.width()
                    }
                    else -> {
                        shouldVibrate = true
                        minMaxX
                    }
                }

                removeScrollRunnable()
                updateFrameRect(newPosition)
            }
            else -> return
        }
        // Runs after every handled move, including moves that were snapped.
        updateControls()
    }

    /**
     * Rebuilds bitmaps when needed and lays out every rect from the fractions.
     */
    private fun recalculate(sizeChanges: Boolean) {
        // Without a content width or a measured height there is nothing to map fractions onto, and
        // zero-height bitmaps cannot be created.
        if (recyclerWidth == 0 || measuredHeight == 0) {
            return
        }

        // Handle bitmaps are rebuilt when missing, after a size change, or while
        // shouldUpdateControls is set. The corner masks are rebuilt only when missing or after a
        // size change.
        if (controlLeft == null || sizeChanges || shouldUpdateControls) {
            controlLeft?.recycle()
            controlLeft = createControl(true)
        }
        if (controlRight == null || sizeChanges || shouldUpdateControls) {
            controlRight?.recycle()
            controlRight = createControl(false)
        }
        if (leftRoundCorners == null || sizeChanges) {
            leftRoundCorners?.recycle()
            leftRoundCorners = createCorners(true)
        }
        if (rightRoundCorners == null || sizeChanges) {
            rightRoundCorners?.recycle()
            rightRoundCorners = createCorners(false)
        }

        // Limits and widths come first, then handle positions, then the line and overlays, which
        // read the handle rects.
        calculateRanges()
        calculateDefaultControlPositions()
        calculateControlLine()
        calculateOverlay()
        calculatePlaybackDefault()

        // The outline is built after calculateDefaultControlPositions has called setMainSceneRect,
        // because its width comes from mainSceneRect.
        if (roundBorder == null || sizeChanges) {
            roundBorder?.recycle()
            roundBorder = createBorder()
        }

        // After a real size change, positions are snapshotted and touchOffsetX is set to the left
        // handle's right edge.
        if (sizeChanges) {
            saveState()
            touchOffsetX = controlLeftRect.right
        }
        savedWidth = recyclerWidth
        invalidate()
    }

    /**
     * Cancels both scroll runnables and snapshots the current positions, so the next scroll shift
     * starts from where the handles are now.
     */
    private fun removeScrollRunnable() {
        mainHandler.removeCallbacks(scrollBackwardTask)
        mainHandler.removeCallbacks(scrollForwardTask)
        scrollTaskRunningType = ScrollTaskType.NONE
        savedScrolledX = scrolledX
        savedRightControlX = controlRightRect.left
        savedLeftControlX = controlLeftRect.left
    }

    /**
     * Starts auto-scroll only if none is running, so repeated edge moves do not post duplicates.
     * updateControls first reports the pinned position, and the direction comes from comparing the
     * runnable with scrollBackwardTask.
     */
    private fun scrollTimeline(scrollTask: Runnable) {
        if (scrollTaskRunningType == ScrollTaskType.NONE) {
            updateControls()
            scrollTaskRunningType =
                if (scrollTask == scrollBackwardTask) ScrollTaskType.BACKWARD else ScrollTaskType.FORWARD
            mainHandler.post(scrollTask)
        }
    }

    /**
     * Same mapping as the handles, applied to the trim fractions and inset vertically by
     * paddingTop.
     */
    private fun setMainSceneRect() {
        val trimmingMargin = (screenWidth / 2).toFloat()
        val left = trimLeftFraction * recyclerWidth + trimmingMargin - scrolledX
        val right =
            trimRightFraction * recyclerWidth + trimmingMargin - scrolledX
        mainSceneRect.set(
            left,
            paddingTop.toFloat(),
            right,
            measuredHeight.toFloat() - paddingTop
        )
    }

    /**
     * Replaces the outline bitmap after resizing mainSceneRect, but only when there is a width and
     * height to draw into.
     */
    private fun updateBorder() {
        if (recyclerWidth == 0 || measuredHeight == 0) {
            return
        }
        roundBorder?.recycle()
        updateBorderRect()
        roundBorder = createBorder()
    }

    private fun updateBorderRect() {
        val trimmingMargin = (screenWidth / 2).toFloat()
        val left = trimLeftFraction * recyclerWidth + trimmingMargin - scrolledX
        val right = trimRightFraction * recyclerWidth + trimmingMargin - scrolledX
        // The left edge is set one px inside the computed start; top and bottom keep their last
        // values.
        mainSceneRect.left = left + 1
        mainSceneRect.right = right
    }

    /**
     * Inverse of calculateDefaultControlPositions. Example: left handle at 700 gives a right edge
     * of 740 and (740 - 540 + 300) / 2000 = 0.25; right handle at 1240 gives (1240 - 540 + 300) /
     * 2000 = 0.5. Only the low end of the left and the high end of the right are clamped.
     */
    private fun updateControls() {
        val canvasX = controlLeftRect.left + controlWidth
        rangeLeftFraction = (canvasX - (screenWidth / 2).toFloat() + scrolledX) / recyclerWidth
        rangeRightFraction =
            (controlRightRect.left - (screenWidth / 2) + scrolledX) / recyclerWidth
        rangeLeftFraction = rangeLeftFraction.coerceAtLeast(0f)
        rangeRightFraction = rangeRightFraction.coerceAtMost(1f)

        val currentFrameWidth = rangeRightFraction
        touchListener?.setActiveBubbleRange(
            rangeLeftFraction, currentFrameWidth, recyclerWidth * rangeLeftFraction + screenWidth / 2 - scrolledX, touchTarget)
        touchListener?.onDurationTextMoved(getDurationTextPosition(), rangeRightFraction - rangeLeftFraction)

        // While trimming with visible controls, the trim follows the handles, the white overlays
        // move with them, and the recycler limits are updated.
        if (isTrimming && showControls) {
            trimLeftFraction = rangeLeftFraction
            trimRightFraction = rangeRightFraction
            updateTrimmingRects()
            touchListener?.updateRecyclerLimits(
                trimLeftFraction,
                trimRightFraction,
                scrolledX.toInt(),
                recyclerWidth
            )

            // Bubble trim limits are checked only for handle drags, not for frame moves.
            if (touchTarget == Target.CONTROL_LEFT || touchTarget == Target.CONTROL_RIGHT) {
                touchListener?.checkBubblesTrimLimits(
                    rangeLeftFraction,
                    rangeRightFraction,
                    touchTarget == Target.CONTROL_LEFT
                )
            }
        }

        // Seeks to the span start for left-handle and frame drags, and to the span end for
        // right-handle drags.
        when (touchTarget) {
            Target.CONTROL_LEFT,
            Target.FRAME -> {
                touchListener?.updatePlayerSeek(
                    rangeLeftFraction,
                    rangeRightFraction - rangeLeftFraction
                )
            }
            Target.CONTROL_RIGHT -> {
                touchListener?.updatePlayerSeek(
                    rangeRightFraction,
                    rangeRightFraction - rangeLeftFraction
                )
            }
            else -> {}
        }
    }

    /**
     * Moves the frame while keeping its width, and places the handles flush against its two sides.
     */
    private fun updateFrameRect(newRangeLeft: Float) {
        controlFrameRect.updateX(newRangeLeft)
        controlLeftRect.updateX(controlFrameRect.left - controlWidth)
        controlRightRect.updateX(controlFrameRect.right)
    }

    /**
     * While trimming, the limits are the handle positions for fractions 0 and 1. In bubble mode,
     * they are the inner edges of the white trim overlays, which keep a bubble inside the trimmed
     * scene.
     */
    private fun updateLimits() {
        if (isTrimming) {
            controlMinX = screenWidth / 2f - controlWidth - scrolledX
            controlMaxX = screenWidth / 2f + recyclerWidth - scrolledX
        } else {
            controlMinX = trimmedLeftRect.right - controlWidth
            controlMaxX = trimmedRightRect.left
        }
        controlMinX = (controlMinX).roundFloat()
        controlMaxX = (controlMaxX).roundFloat()
    }

    private fun updateTrimmingRects() {
        trimmedLeftRect.right = controlLeftRect.right
        trimmedRightRect.left = controlRightRect.left
    }

    /**
     * Gives one 25 ms tick at default amplitude per arming, and does nothing if no vibrator
     * service is returned.
     */
    private fun vibrate() {
        if (shouldVibrate) {
            shouldVibrate = false
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    fun setVideoTrimVisible() {
        bubbleView = null
        // The handle bitmaps are rebuilt only when coming from bubble mode, because their colour
        // changes.
        shouldUpdateControls = !isTrimming
        isTrimming = true
        showControls = true

        // The new span is read from the inner edges of the white overlays, that is, the last
        // laid-out trim span, and becomes both range and trim through setRange.
        val dx = trimmedLeftRect.right - (screenWidth / 2)
        rangeLeftFraction = (dx + scrolledX) / recyclerWidth
        rangeRightFraction = (trimmedRightRect.left - (screenWidth / 2) + scrolledX) / recyclerWidth
        rangeLeftFraction = rangeLeftFraction.coerceAtLeast(0f)
        rangeRightFraction = rangeRightFraction.coerceAtMost(1f)

        setRange(rangeLeftFraction, rangeRightFraction)
        recalculate(false)
        saveState()
    }

    fun setBubbleVisible(bubbleView: BaseBubbleLayout) {
        showControls = true
        // The handle bitmaps are rebuilt only when coming from trimming mode.
        shouldUpdateControls = isTrimming
        isTrimming = false
        setRange(bubbleView)
        recalculate(false)
        saveState()
    }

    /**
     * Ignored during a drag, so an incoming model update does not move handles under the finger.
     */
    fun updateDuration(start: Float, end: Float) {
        if (touchTarget != Target.NONE) {
            return
        }

        rangeLeftFraction = start.coerceAtLeast(0f)
        rangeRightFraction = end.coerceAtMost(1f)
        trimLeftFraction = rangeLeftFraction
        trimRightFraction = rangeRightFraction

        calculateTrimmingRects()
        recalculate(false)
        // The outline is rebuilt after recalculate has moved mainSceneRect to the new trim.
        updateBorder()
        if (isTrimming) {
            touchListener?.onDurationTextMoved(getDurationTextPosition(), rangeRightFraction - rangeLeftFraction)
        }
        touchListener?.updateRecyclerLimits(
            trimLeftFraction,
            trimRightFraction,
            scrolledX.toInt(),
            recyclerWidth
        )
        saveState()
    }

    /**
     * The distance between left edges is the gap plus controlWidth, so the gap must exceed 50 dp
     * minus controlWidth.
     */
    fun shouldShowDuration(): Boolean = showControls && controlRightRect.left - controlLeftRect.left > 50.dpToPixel()

    /**
     * The pinch flag makes moves and scrollX leave the handles alone until finishZoom.
     */
    fun startZooming() {
        isInPinchMode = true
        saveState()
    }

    /**
     * Snapshots the positions and width after the zoom, notifies the listener, leaves pinch mode
     * and redraws with no target.
     */
    fun finishZoom() {
        savedScrolledX = scrolledX
        savedLeftControlX = controlLeftRect.left
        savedRightControlX = controlRightRect.left
        savedWidth = recyclerWidth
        touchListener?.onZoomFinished()

        isInPinchMode = false
        saveState()
        touchTarget = Target.NONE
        calculateControlLine()
        calculateOverlay()
        invalidate()
    }

    /**
     * Prepares for a scroll that starts elsewhere: nothing is grabbed and positions are
     * snapshotted.
     */
    fun startScroll(event: MotionEvent) {
        touchTarget = Target.NONE
        touchDownX = event.x
        isInPinchMode = false
        saveState()
    }

    /**
     * First full layout once the content width and scroll are known. A recyclerWidth of 0 would
     * make both recalculate and updateBorder return early.
     */
    fun createControls(x: Int, width: Int) {
        recyclerWidth = width
        scrolledX = x.toFloat()
        savedScrolledX = scrolledX
        recalculate(false)
        updateBorder()
        saveState()
    }

    fun scrollX(scrolledX: Int, width: Int) {
        this.scrolledX = scrolledX.toFloat()

        // The first call with no known width only records it, and no handles are laid out.
        if (recyclerWidth == 0) {
            savedWidth = width
            recyclerWidth = width
            return
        }

        val recyclerWidthChanged =
            recyclerWidth != width
        recyclerWidth = width
        calculateTrimmingRects()
        updateLimits()

        // Example: left saved at 700 when scrolledX was 300; at scroll 350 the difference is 50,
        // so newLeftX is 650 and an untouched handle moves left with the content.
        val scrollDiff = this.scrolledX - savedScrolledX
        var newLeftX = (savedLeftControlX - scrollDiff).coerceAtLeast(controlMinX)
        val newRightX = (savedRightControlX - scrollDiff).coerceAtMost(controlMaxX)

        // During a pinch the handles are not moved, and only the bubble range, limits and layout
        // are refreshed.
        if (!isInPinchMode) {
            when (touchTarget) {
                // Left handle held: it stays at its screen x while the right handle follows the
                // content.
                Target.CONTROL_LEFT -> {
                    controlLeftRect.updateX(controlLeftRect.left.coerceAtLeast(controlMinX))
                    controlFrameRect.left = controlLeftRect.right
                    controlRightRect.updateX(newRightX)
                    controlFrameRect.right = controlRightRect.left
                }
                // Right handle held: the left follows the content while the right stays. Frame
                // held: both stay where they are.
                Target.CONTROL_RIGHT, Target.FRAME -> {
                    if (touchTarget == Target.FRAME) {
                        newLeftX = controlLeftRect.left.coerceAtLeast(controlMinX)
                    }
                    controlLeftRect.updateX(newLeftX)
                    controlFrameRect.left = controlLeftRect.right
                    controlRightRect.updateX(controlRightRect.left.coerceAtMost(controlMaxX))
                    controlFrameRect.right = controlRightRect.left
                }
                Target.NONE -> {
                    controlLeftRect.updateX(newLeftX.coerceAtLeast(controlMinX))
                    controlFrameRect.left = controlLeftRect.right
                    controlRightRect.updateX(newRightX.coerceAtMost(controlMaxX))
                    controlFrameRect.right = controlRightRect.left
                    // durationRange is left at its default here.
                    touchListener?.onDurationTextMoved(getDurationTextPosition())
                }
                else -> {}
            }
            // Turns the shifted or pinned handle positions back into fractions; pinned handles
            // therefore change fraction as content scrolls beneath them.
            updateControls()
        }

        // A bubble's own fractions take over after the scroll; in trimming mode the fractions from
        // updateControls also become the trim.
        bubbleView?.let {
            setRange(it)
        } ?: run {
            if (isTrimming) {
                setRange(rangeLeftFraction, rangeRightFraction)
            }
        }

        if (recyclerWidthChanged) {
            updateBorder()
        }

        recalculate(false)
    }

    /**
     * Snapshot that scrollX measures its scroll difference against.
     */
    fun saveState() {
        savedLeftControlX = controlLeftRect.left
        savedRightControlX = controlRightRect.left
        savedScrolledX = scrolledX
    }

    /**
     * With recyclerWidth 0, recalculate and updateBorder return early, and the next scrollX only
     * records the width.
     */
    fun resetControlView() {
        touchTarget = Target.NONE
        isInPinchMode = false
        savedLeftControlX = 0f
        savedRightControlX = 0f
        scrolledX = 0f
        scrolledXPercent = -1f
        savedScrolledX = 0f
        recyclerWidth = 0
        savedWidth = 0
    }

    /**
     * Handles touches forwarded from a bubble. There is no down case, because beginBubbleTouch
     * sets the target and snapshot before moves arrive.
     */
    fun processBubbleTouch(event: MotionEvent) {
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                moveTouch(event)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                finishTouch(event)
            }
            else -> {}
        }
    }

    /**
     * An active bubble makes the touch a frame drag anchored at the frame's left edge; otherwise
     * nothing is grabbed.
     */
    fun beginBubbleTouch(eventX: Float, isBubbleActive: Boolean) {
        touchTarget =
            if (isBubbleActive) Target.FRAME else Target.NONE
        touchDownX = eventX
        touchOffsetX = controlFrameRect.left
        saveState()
        checkIfControlsAreVisible()
    }

    /**
     * Auto-scroll and long-press runnables are posted on the main looper, so they run on the UI
     * thread alongside touch handling.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each run takes a step of up to 12 px from calculateScroll, scrolls the timeline by it,
     * reports the new span and reposts after 8 ms, about 1500 px/s. It stops when the step is 0,
     * or, unless the left handle is held, when the right handle reaches controlMaxX.
     */
    private val scrollForwardTask = object : Runnable {
        override fun run() {
            val diff = calculateScroll(12)
            if ((touchTarget != Target.CONTROL_LEFT && controlRightRect.left >= controlMaxX)
                || diff == 0
            ) {
                scrollTaskRunningType = ScrollTaskType.NONE
                mainHandler.removeCallbacks(this)
            } else {
                touchListener?.scrollTimeLineBy(diff, true)
                updateControls()
                mainHandler.postDelayed(this, 8)
            }
        }
    }

    /**
     * Mirror of the forward task: it steps by up to -12 px and stops at a 0 step, or, unless the
     * right handle is held, when the left handle reaches controlMinX.
     */
    private val scrollBackwardTask = object : Runnable {
        override fun run() {
            val diff = calculateScroll(-12)
            if ((touchTarget != Target.CONTROL_RIGHT && controlLeftRect.left <= controlMinX)
                || diff == 0
            ) {
                scrollTaskRunningType = ScrollTaskType.NONE
                mainHandler.removeCallbacks(this)
            } else {
                touchListener?.scrollTimeLineBy(diff, true)
                updateControls()
                mainHandler.postDelayed(this, 8)
            }
        }
    }

    // A held touch on the active frame starts dragging it
    private val checkForLongTouch = Runnable {
        // isLongTouchEnabled is false when the down was outside the frame or the finger drifted
        // more than 15 px, and lastTouchX holds the latest x.
        if (isLongTouchEnabled) {
            beginBubbleTouch(lastTouchX, true)
        }
    }
}

/**
 * Inclusive hit test with the rect grown by offset on all four sides. Example: left 100, right 140
 * and offset 40 accept x from 60 to 180.
 */
private fun RectF.include(x: Float, offset: Float, y: Float): Boolean {
    val leftEdge = left - offset
    val rightEdge = right + offset
    if (x in leftEdge..rightEdge) {
        val topEdge = top - offset
        val bottomEdge = bottom + offset
        if (y in topEdge..bottomEdge) {
            return true
        }
    }
    return false
}

/**
 * Moves the rect horizontally to x while keeping its width; top and bottom are untouched.
 */
private fun RectF.updateX(x: Float) {
    val width = width()
    left = x
    right = x + width
}
