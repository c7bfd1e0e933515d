/*
 * Draws a slider (left pin, right pin and track) over a scrolling thumbnail list for one selected
 * scene or bubble, and turns drags on it into boundary changes sent through the adapter.
 * displaySceneSlider or displayBubbleSlider sets the target, and every onDraw calls updateSlider,
 * which rebuilds the slider from the on-screen bounds of the scene's visible thumbnails so it
 * follows scrolling. Touches are hit-tested on ACTION_DOWN. Moves go through the moveTo
 * extensions, which snap to bubbles, the seek line or the view edges, dispatch the resize or move,
 * and start a repeating auto-move task near the edges. ACTION_UP commits the boundaries. init must
 * run before anything reaches the thumbnails view or the adapter, because both are lateinit.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import androidx.compose.ui.unit.dp
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.DimensionUtils
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView
import kotlin.math.abs

class TimelineSliderView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs), DimensionUtils {

    /**
     * Set only by init. Reading any of these three earlier throws
     * UninitializedPropertyAccessException; for example, a non-DOWN touch with no slider is
     * forwarded to thumbnailsView.
     */
    private lateinit var thumbnailsView: TimelineThumbnailsView
    private lateinit var adapter: TimelineSliderViewAdapter
    private lateinit var analyticsListener: TimelineSliderAnalyticsListener

    /**
     * Both distances are given in dp in the companion object and converted once to whole pixels
     * for this view's density.
     */
    private val snapRadius = SNAP_RADIUS.dp.roundToPx()
    private val autoMoveByStep = SCROLL_AUTO_MOVE_BY_STEP.dp.roundToPx()
    private val pinWidth =
        resources.getDimensionPixelOffset(R.dimen.trim_control_width)

    /**
     * Null whenever nothing can be shown: there is no target, the target's scene is gone, or the
     * scene has no visible thumbnails. updateSlider recreates it on every draw when its inputs
     * change.
     */
    private var slider: TimelineSlider? = null
    private var sliderRenderer: TimelineSliderRenderer? = null
    /**
     * Readable from outside but changed only by the display methods, resetSlider and updateSlider.
     */
    var target: TimelineSliderTarget? = null
        private set
    /**
     * Invoked by updateSlider once the target's scene can no longer be found. resetSlider does not
     * invoke it.
     */
    private var onTargetRemoved: () -> Unit = {}
    /**
     * Horizontal pixel range of the centred seek line, widened by one pixel on each side. It is
     * computed in onSizeChanged and stays 0 until the first layout.
     */
    private var seekLineStartPos: Int = 0
    private var seekLineEndPos: Int = 0

    /**
     * The element the finger is dragging, together with the x offset recorded when it was grabbed.
     * A track is set here only after a long press.
     */
    private var pressedElement: PressedElement<*>? = null

    private val longPressDetector = LongPressDetector(this)
    /**
     * The auto-move task that is currently posted, if any. It is non-null only while the task is
     * scheduled, so that at most one runs at a time.
     */
    private var currentRepeatWhileTask: Runnable? = null

    /**
     * Checking thumbnailsView is enough, because init assigns it after the adapter and the
     * listener.
     */
    fun isInitialized() = ::thumbnailsView.isInitialized

    /**
     * Stores the collaborators and invalidates on every scroll, so onDraw re-measures the scene
     * bounds as the thumbnails move. Each call registers one more scroll listener.
     */
    fun init(thumbnailsView: TimelineThumbnailsView,
             adapter: TimelineSliderViewAdapter,
             listener: TimelineSliderAnalyticsListener
    ) {
        this.adapter = adapter
        this.analyticsListener = listener
        this.thumbnailsView = thumbnailsView
        thumbnailsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                invalidate()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                invalidate()
            }
        })
    }

    fun setOnSliderTargetRemoved(onTargetRemoved: () -> Unit) {
        this.onTargetRemoved = onTargetRemoved
    }

    /**
     * Clears the target and any gesture state without invoking onTargetRemoved. The next draw
     * finds no target and leaves the slider empty.
     */
    fun resetSlider() {
        target = null
        slider = null
        cancelPendingTasks()
        pressedElement = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        seekLineStartPos = (w / 2) - (resources.getDimensionPixelSize(R.dimen.timeline_width_seekline) / 2) - 1
        seekLineEndPos = (w / 2) + (resources.getDimensionPixelSize(R.dimen.timeline_width_seekline) / 2) + 1
        // Slider height and pin width may have changed, so the renderer may need to be rebuilt;
        // this does nothing while there is no slider.
        updateRenderer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the renderer's resources. A new renderer is only created by updateRenderer,
        // through onSizeChanged or a display call.
        sliderRenderer?.recycle()
        sliderRenderer = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The slider is recomputed before every draw so it tracks the current scroll position. The
        // inline run lets the elvis return exit onDraw when there is no slider.
        updateSlider()
        sliderRenderer?.run { (slider ?: return).draw(canvas) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first so the view's default handling still happens; its result is returned
        // whenever the slider does not consume the event.
        val superTouchResult = super.onTouchEvent(event)

        val action = event.action

        // The long-press detector sees every event, including those later forwarded to the list.
        longPressDetector.onTouchEvent(event)

        // With no slider, the list receives every event except ACTION_DOWN, which falls through to
        // the next line and returns the default result.
        if (slider == null && action != MotionEvent.ACTION_DOWN) {
            thumbnailsView.dispatchTouchEvent(event)
            return true
        }
        val slider = slider ?: return superTouchResult
        when (action) {
            // Hit-testing order is left pin, then right pin, then track, so a pin wins where it
            // overlaps the track. A touch that hits nothing returns the default result and leaves
            // pressedElement null.
            MotionEvent.ACTION_DOWN -> {
                pressedElement = null
                // Clears any long-press action left from an earlier gesture.
                longPressDetector.doOnLongPress(null)
                val x = event.x.toInt()
                val y = event.y.toInt()
                val leftPin = slider.leftPin
                val rightPin = slider.rightPin
                val actionDownPressedElement = when {
                    leftPin?.canBePressed(x, y) == true ->
                        PressedElement.fromActionDown(leftPin, x)
                    rightPin?.canBePressed(x, y) == true ->
                        PressedElement.fromActionDown(rightPin, x)
                    // The track is not grabbed at once: the touch scrolls the list, and only a
                    // long press turns it into a drag, with haptic feedback.
                    slider.track.canBePressed(x, y) -> {
                        longPressDetector.doOnLongPress {
                            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                            pressedElement = PressedElement.fromActionDown(slider.track, x)
                        }
                        thumbnailsView.dispatchTouchEvent(event)
                        return true
                    }
                    else -> null
                } ?: return superTouchResult
                pressedElement = actionDownPressedElement
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // While the long-press detector still has a pending event, moves are consumed and
                // go neither to the slider nor to the list.
                if (longPressDetector.isPendingEventExists) {
                    return true
                }
                // Without a grabbed element, the gesture keeps scrolling the list.
                val pressed = pressedElement ?: run {
                    thumbnailsView.dispatchTouchEvent(event)
                    return true
                }
                // x is taken through the pressed element using the offset stored at grab time, so
                // each moveTo receives a target left edge.
                val x = pressed.getXWithOffset(event)
                val pressedValue = pressed.value
                when {
                    pressedValue is TimelineSlider.LeftPin -> {
                        pressedValue.moveTo(x)
                    }
                    pressedValue is TimelineSlider.RightPin -> {
                        pressedValue.moveTo(x)
                    }
                    // Only a bubble slider's track can be moved; the track's dispatchMoveBy
                    // requires this. A scene slider's track drag scrolls the list instead.
                    pressedValue is TimelineSlider.Track && pressedValue.slider is TimelineBubbleSlider -> {
                        pressedValue.moveTo(x)
                    }
                    else -> {
                        thumbnailsView.dispatchTouchEvent(event)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Auto-move is stopped before committing, so no further step lands after the
                // commit.
                cancelPendingTasks()
                // Must run before pressedElement is cleared, because it logs nothing when
                // pressedElement is null.
                logFinishedTouch()

                // If nothing was pressed, the event goes to the list, false is returned and no
                // boundaries are committed.
                val pressed = pressedElement ?: run {
                    thumbnailsView.dispatchTouchEvent(event)
                    return false
                }
                // The smart-cast slider is the one captured at ACTION_DOWN time through the
                // property. For a bubble, the flag is false only when the right pin was dragged.
                if (slider is TimelineSceneSlider) {
                    adapter.commitSceneBoundaries(slider.scene.id)
                } else if (slider is TimelineBubbleSlider) {
                    adapter.commitBubbleBoundaries(
                        slider.bubble.id,
                        pressed.value !is TimelineSlider.RightPin)
                }

                pressedElement = null
                invalidate()
                return true
            }
            else -> return superTouchResult
        }
    }

    /**
     * Builds the slider and renderer immediately instead of waiting for the next draw.
     */
    fun displayBubbleSlider(bubbleId: TimelineBubbleId) {
        resetSlider()
        target = TimelineSliderTarget.Bubble(bubbleId)
        updateSlider()
        updateRenderer()
    }

    fun displaySceneSlider(sceneId: TimelineSceneId) {
        resetSlider()
        target = TimelineSliderTarget.Scene(sceneId)
        updateSlider()
        updateRenderer()
    }

    /**
     * Resolves the target to its scene, rebuilds the slider only when its inputs changed, and then
     * remaps pressedElement onto the new slider so that an ongoing drag survives the rebuild.
     */
    private fun updateSlider() {
        val target = target
        if (target == null) {
            slider = null
            pressedElement = null
            cancelPendingTasks()
            return
        }
        // A bubble's scene is found through the bubble model; a missing bubble or scene id counts
        // as a missing scene.
        val scene = when (target) {
            is TimelineSliderTarget.Scene -> getScenes()[target.sceneId]
            is TimelineSliderTarget.Bubble -> {
                val bubble = adapter.getBubble(target.bubbleId)
                val sceneId = bubble?.sceneId
                if (sceneId == null) {
                    null
                } else getScenes()[sceneId]
            }
        }
        // The scene no longer exists, so the target is dropped for good and the owner is told.
        if (scene == null) {
            this.target = null
            slider = null
            pressedElement = null
            cancelPendingTasks()
            onTargetRemoved()
            return
        }

        val bounds = findSceneBounds(scene)
        // The scene exists but none of its thumbnails are visible. The target is kept, so the
        // slider reappears when the scene is scrolled back into view.
        if (bounds == null) {
            slider = null
            pressedElement = null
            cancelPendingTasks()
            return
        }

        val contentTop = paddingTop
        val contentBottom = measuredHeight - paddingBottom
        // When slider is null, every comparison is against null, so boundsChanged is true and a
        // new slider is built.
        val boundsChanged = slider.let {
            it?.top != contentTop
                    || it?.bottom != contentBottom
                    || it?.scene != scene
                    || it?.sceneBounds != bounds
        }
        if (target is TimelineSliderTarget.Scene && boundsChanged) {
            slider = TimelineSceneSlider(contentTop, contentBottom, pinWidth, scene, bounds)
        } else if (target is TimelineSliderTarget.Bubble) {
            val bubble = adapter.getBubble(target.bubbleId)
                ?: throw IllegalStateException("Couldn't find the bubble model in the timeline slider")
            val currentSlider = slider
            val currentSliderBubble = (currentSlider as? TimelineBubbleSlider)?.bubble
            if (boundsChanged || currentSliderBubble != bubble) {
                slider = TimelineBubbleSlider(contentTop, contentBottom, getThumbnailWidth(), pinWidth, bubble, scene, bounds)
            }
        }

        val pressed = pressedElement ?: return
        val slider = slider ?: return
        // Each pressed element is replaced by the element of the same kind in the new slider,
        // keeping the grab offset. If the new slider lacks that pin, the early return leaves
        // pressedElement unchanged.
        pressedElement = when {
            pressed.value is TimelineSlider.LeftPin && pressed.value != slider.leftPin ->
                PressedElement(slider.leftPin ?: return, pressed.actionDownOffset)
            pressed.value is TimelineSlider.RightPin && pressed.value != slider.rightPin ->
                PressedElement(slider.rightPin ?: return, pressed.actionDownOffset)
            pressed.value is TimelineSlider.Track && pressed.value != slider.track ->
                PressedElement(slider.track, pressed.actionDownOffset)
            else -> pressed
        }
    }

    private fun getThumbnailWidth() = thumbnailsView.thumbnailWidth

    /*
     * Finds the bounds of the visible thumbnails of [scene], or null when the scene is not visible
     */
    private fun findSceneBounds(scene: TimelineScene): TimelineSlider.SceneCurrentBounds? {
        // Walks the visible positions and groups consecutive thumbnails into runs of the same
        // scene. A run is measured only when it belongs to the requested scene: either when the
        // next scene starts or after the loop. For example, visible scenes A, A, B, B, C with
        // target B give bounds from positions 5 and 6 once C is reached.
        val layoutManager = thumbnailsView.layoutManager
        val thumbnails = thumbnailsView.adapter.thumbnails
        val currentSceneBounds = slider?.sceneBounds
        // Falls back to the last visible position when the first is NO_POSITION, and the end falls
        // back to the start, so a partly resolved layout still yields a range.
        val fromPos = layoutManager.findFirstVisibleItemPosition().ifVisible() ?: layoutManager.findLastVisibleItemPosition()
        val toPos = layoutManager.findLastVisibleItemPosition().ifVisible() ?: fromPos
        var currentSceneId: TimelineSceneId? = null
        var leftThumbnailPos = RecyclerView.NO_POSITION
        var rightThumbnailPos = RecyclerView.NO_POSITION
        if (fromPos != RecyclerView.NO_POSITION && toPos != RecyclerView.NO_POSITION && fromPos <= toPos) {
            for (pos in fromPos..toPos) {
                val view = layoutManager.findViewByPosition(pos) ?: continue
                // The adapter position is read from the child view itself. Positions without a
                // bound view or an adapter position are skipped, and thumbnails are indexed by
                // that position.
                val thumbnailPos = (view.parent as RecyclerView).getChildAdapterPosition(view).ifVisible() ?: continue
                val thumbnail = thumbnailsView.adapter.thumbnails[thumbnailPos]
                if (currentSceneId != null) {
                    val isNotCurrentScene = thumbnail.scene.id != currentSceneId
                    if (isNotCurrentScene) {
                        if (scene.id == currentSceneId) {
                            // A null result only abandons this run; the scan goes on, and the
                            // run's indexes are reset.
                            getSceneBounds(thumbnails, leftThumbnailPos, rightThumbnailPos, layoutManager, currentSceneBounds)
                                ?.let { return it }
                        }
                        leftThumbnailPos = RecyclerView.NO_POSITION
                        rightThumbnailPos = RecyclerView.NO_POSITION
                    }
                }
                currentSceneId = thumbnail.scene.id
                if (leftThumbnailPos == RecyclerView.NO_POSITION) {
                    leftThumbnailPos = thumbnailPos
                }
                rightThumbnailPos = thumbnailPos
            }
        }
        if (currentSceneId != null) {
            if (scene.id == currentSceneId) {
                return getSceneBounds(thumbnails, leftThumbnailPos, rightThumbnailPos, layoutManager, currentSceneBounds)
            }
        }
        return null
    }

    private fun getSceneBounds(thumbnails: List<TimelineThumbnail>,
                               leftThumbnailPos: Int,
                               rightThumbnailPos: Int,
                               layoutManager: LinearLayoutManager,
                               currentSceneBounds: TimelineSlider.SceneCurrentBounds?): TimelineSlider.SceneCurrentBounds? {
        // Returns null if either index is outside the list or its view is not laid out. It returns
        // the existing bounds object when the thumbnails and both edge coordinates match,
        // otherwise a new one.
        val leftThumbnail = thumbnails.getOrNull(leftThumbnailPos) ?: return null
        val leftThumbnailView = layoutManager.findViewByPosition(leftThumbnailPos) ?: return null
        val rightThumbnail = thumbnails.getOrNull(rightThumbnailPos) ?: return null
        val rightThumbnailView = layoutManager.findViewByPosition(rightThumbnailPos) ?: return null
        val hasChanged = currentSceneBounds?.let {
            it.firstVisibleThumbnail != leftThumbnail
                || it.firstVisibleThumbnailLeft != leftThumbnailView.left
                || it.lastVisibleThumbnail != rightThumbnail
                || it.lastVisibleThumbnailRight != rightThumbnailView.right
        } ?: true
        return if (hasChanged) {
            TimelineSlider.SceneCurrentBounds(leftThumbnail,
                leftThumbnailView.left,
                rightThumbnail,
                rightThumbnailView.right)
        } else {
            currentSceneBounds
        }
    }

    /**
     * Moves a bubble's track. Near the right edge (while the right pin is inside the view) or near
     * the left edge, it holds at the limit and starts auto-moving. Elsewhere it snaps to a bubble,
     * to the seek line with its left edge, or to the seek line with its right edge, in that order,
     * before moving freely. With pinWidth 40, width 1080 and a track 200 wide, the left zone is
     * newLeft ≤ 80 and the right zone is newLeft ≥ 1000 - 200 = 800.
     */
    private fun TimelineSlider.Track.moveTo(newLeft: Int) {
        if (newLeft == left) {
            return
        }
        val slider = slider
        val startSnapMaxX = slider.pinWidth * 2
        val endSnapMinX = slider.rightPin?.let { it.nearRightEdgePos - elementWidth }
        val pinnedToLeft = slider.leftPin?.let { it.left >= 0 } == true
        val pinnedToRight = slider.rightPin?.let { it.right <= width } == true

        when {
            endSnapMinX != null && newLeft >= endSnapMinX && pinnedToRight -> {
                // The task is started only if the hold move did not fail and no task is already
                // posted. It then steps by autoMoveByStep with reachedPosLimit until a step fails.
                if (dispatchMoveTo(endSnapMinX).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            newLeft <= startSnapMaxX && pinnedToLeft -> {
                if (dispatchMoveTo(startSnapMaxX).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(-autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            else -> {
                // Leaving an edge zone stops any auto-move before the snap checks.
                cancelRepeatWhileTask()
                val snapUnitLeftPos = findBubbleSnapPos<TimelineSlider.Track>(slider, newLeft)
                // True when the new left lies within snapRadius of the seek line's start, for
                // example 507..567 for a start of 537 and a radius of 30.
                val isStartSnapUnitLeftPos =
                    newLeft <= seekLineStartPos + snapRadius && seekLineStartPos - snapRadius <= newLeft
                val isEndSnapUnitLeftPos =
                    seekLineEndPos - snapRadius <= newLeft + elementWidth && newLeft + elementWidth <= seekLineEndPos + snapRadius
                when {
                    snapUnitLeftPos != null -> {
                        // Already snapped: returning here avoids a repeated haptic tick on every
                        // move event inside the radius.
                        if (left == snapUnitLeftPos) {
                            return
                        }
                        // The tick plays only when the adapter reports an actual change.
                        if (dispatchMoveTo(snapUnitLeftPos).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    isStartSnapUnitLeftPos -> {
                        if (left == seekLineStartPos) {
                            return
                        }
                        if (dispatchMoveTo(seekLineStartPos).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    isEndSnapUnitLeftPos -> {
                        if (right == seekLineEndPos) {
                            return
                        }
                        if (dispatchMoveTo(seekLineEndPos - elementWidth).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    else -> {
                        dispatchMoveTo(newLeft)
                    }
                }
            }
        }
    }

    /**
     * Like the track, but the left limit is one pin width. On a scene slider, the pin also cannot
     * pass the seek line: it stops where its right edge meets the seek line's start and auto-moves
     * from there. A bubble slider has no seek-line stop, only a seek-line snap.
     */
    private fun TimelineSlider.LeftPin.moveTo(newLeft: Int) {
        val slider = slider
        val startSnapMaxX = slider.pinWidth
        val seekLineSnapX = seekLineStartPos - slider.pinWidth
        if (newLeft == left) {
            return
        }
        when {
            newLeft <= startSnapMaxX -> {
                if (dispatchMoveTo(startSnapMaxX).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(-autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            slider is TimelineSceneSlider && newLeft >= seekLineSnapX -> {
                if (dispatchMoveTo(seekLineSnapX).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            else -> {
                cancelRepeatWhileTask()
                val snapUnitLeftPos = findBubbleSnapPos<TimelineSlider.LeftPin>(slider, newLeft)
                    ?.takeIf { !(slider is TimelineSceneSlider && it == left && left < newLeft) }
                val isSeekLineSnapUnitLeftPos =
                    newLeft <= seekLineSnapX + snapRadius && seekLineSnapX - snapRadius <= newLeft
                when {
                    snapUnitLeftPos != null -> {
                        if (left == snapUnitLeftPos) {
                            return
                        }
                        if (dispatchMoveTo(snapUnitLeftPos).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    isSeekLineSnapUnitLeftPos -> {
                        if (left == seekLineSnapX) {
                            return
                        }
                        if (dispatchMoveTo(seekLineSnapX).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    else -> {
                        dispatchMoveTo(newLeft)
                    }
                }
            }
        }
    }

    /**
     * Right-edge limit is nearRightEdgePos. On a scene slider, the pin cannot move left of the
     * seek line's end; there it holds and auto-moves left.
     */
    private fun TimelineSlider.RightPin.moveTo(newLeft: Int) {
        if (newLeft == left) {
            return
        }
        val slider = slider
        val seekLineEndPos = seekLineEndPos
        when {
            newLeft >= nearRightEdgePos -> {
                if (dispatchMoveTo(nearRightEdgePos).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            slider is TimelineSceneSlider && newLeft <= seekLineEndPos -> {
                if (dispatchMoveTo(seekLineEndPos).isNotFailure && currentRepeatWhileTask == null) {
                    currentRepeatWhileTask = repeatDelayedWhile {
                        dispatchMoveBy(-autoMoveByStep, reachedPosLimit = true).isNotFailure
                    }
                }
            }
            else -> {
                cancelRepeatWhileTask()
                val snapUnitLeftPos = findBubbleSnapPos<TimelineSlider.RightPin>(slider, newLeft)
                val isEndSnapUnitLeftPos =
                    newLeft <= seekLineEndPos + snapRadius && seekLineEndPos - snapRadius <= newLeft
                when {
                    snapUnitLeftPos != null -> {
                        if (left == snapUnitLeftPos) {
                            return
                        }
                        if (dispatchMoveTo(snapUnitLeftPos).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    isEndSnapUnitLeftPos -> {
                        if (left == seekLineEndPos) {
                            return
                        }
                        if (dispatchMoveTo(seekLineEndPos).isSuccessWithChanges) {
                            snapHapticFeedback()
                        }
                    }
                    else -> {
                        dispatchMoveTo(newLeft)
                    }
                }
            }
        }
    }

    /*
     * Closest bubble position for the element's new left, if it lies within the snap radius
     */
    private inline fun <reified T : Any> findBubbleSnapPos(slider: TimelineSlider, newLeft: Int): Int? {
        // For the left pin, bubble positions are compared with the pin's right edge and then
        // shifted back. With pinWidth 40 and newLeft 200, the query is 240, and a closest bubble
        // at 250 yields 210.
        val closestPos = when (T::class) {
            TimelineSlider.LeftPin::class ->
                adapter.findClosestBubblePos(slider.scene.id, newLeft + slider.pinWidth)
                    ?.let { it - slider.pinWidth }
            TimelineSlider.Track::class, TimelineSlider.RightPin::class ->
                adapter.findClosestBubblePos(slider.scene.id, newLeft)
            else -> error("Unexpected slider element")
        }
        // Both ends of the radius are inclusive. A position outside the radius, or no bubble at
        // all, gives null.
        return closestPos?.takeIf { newLeft <= it + snapRadius && it - snapRadius <= newLeft }
    }

    /**
     * Two pin widths in from the view's right edge, for example 1080 - 2 × 40 = 1000.
     */
    private val TimelineSlider.RightPin.nearRightEdgePos: Int
        get() = this@TimelineSliderView.width - slider.pinWidth * 2

    /*
     * Repeats [action] every SCROLL_HOLDING_DELAY ms until it fails or the slider is gone
     */
    private inline fun repeatDelayedWhile(crossinline action: () -> Boolean): Runnable {
        // The first run is posted without delay and later runs follow every SCROLL_HOLDING_DELAY
        // ms. A missing slider or a failed action stops the task and clears the field, so a new
        // task can be started afterwards.
        val task = object : Runnable {
            override fun run() {
                if (slider == null) {
                    cancelRepeatWhileTask()
                    return
                }
                if (!action()) {
                    cancelRepeatWhileTask()
                    return
                }
                postDelayed(this, SCROLL_HOLDING_DELAY)
            }
        }
        post(task)
        return task
    }

    private fun cancelRepeatWhileTask() {
        // Removal works because the stored Runnable is the same instance that was posted.
        currentRepeatWhileTask?.let(this@TimelineSliderView::removeCallbacks)
        currentRepeatWhileTask = null
    }

    /**
     * Lets outside code move a bubble through the slider's snapping rules; it does nothing unless
     * the current slider belongs to an equal bubble.
     */
    fun TimelineBubble.moveTo(newStart: Int) {
        getBubbleSlider(this)?.track?.moveTo(newStart)
    }

    /**
     * Ends an external move by committing with the flag set to true. The analytics event is sent
     * only if a slider element is still pressed.
     */
    fun TimelineBubble.finishMoveGesture() {
        getBubbleSlider(this)
            ?: return
        cancelPendingTasks()
        logFinishedTouch()
        adapter.commitBubbleBoundaries(
            id,
            true
        )
    }

    private fun cancelPendingTasks() {
        longPressDetector.cancelPendingLongPress()
        cancelRepeatWhileTask()
    }

    private fun Int.ifVisible() = takeIf { it != RecyclerView.NO_POSITION }

    /**
     * Converts an absolute target left into a delta from the current left and redraws, whatever
     * the adapter returns.
     */
    private fun TimelineSlider.LeftPin.dispatchMoveTo(newLeft: Int): TimelineChangeBoundsResult {
        val step = newLeft - left
        val moveResult = dispatchMoveBy(step)
        invalidate()
        return moveResult
    }

    private fun TimelineSlider.RightPin.dispatchMoveTo(newLeft: Int): TimelineChangeBoundsResult {
        val step = newLeft - left
        val moveResult = dispatchMoveBy(step)
        invalidate()
        return moveResult
    }

    private fun TimelineSlider.Track.dispatchMoveTo(newLeft: Int): TimelineChangeBoundsResult {
        val step = newLeft - left
        val moveResult = dispatchMoveBy(step)
        invalidate()
        return moveResult
    }

    /**
     * A negative step expands the left side and a positive one trims it; for example, left 100
     * moved to 90 sends ExpandLeft(10). A zero step returns ZERO_OFFSET without calling the
     * adapter.
     */
    private fun TimelineSlider.LeftPin.dispatchMoveBy(step: Int, reachedPosLimit: Boolean = false): TimelineChangeBoundsResult {
        if (step == 0) return TimelineChangeBoundsResult.ZERO_OFFSET
        return when (val slider = slider) {
            is TimelineSceneSlider -> {
                adapter.changeSceneBoundaries(slider.scene.id, if (step < 0) {
                    TimelineResizeAction.ExpandLeft(abs(step))
                } else {
                    TimelineResizeAction.TrimLeft(abs(step))
                }, reachedPosLimit)
            }
            is TimelineBubbleSlider -> {
                adapter.changeBubbleBoundaries(
                    slider.bubble.id, if (step < 0) {
                        TimelineResizeAction.ExpandLeft(abs(step))
                    } else {
                        TimelineResizeAction.TrimLeft(abs(step))
                    }, reachedPosLimit)
            }
        }
    }

    /**
     * Mirrors the left pin: a positive step expands the right side and a negative one trims it.
     */
    private fun TimelineSlider.RightPin.dispatchMoveBy(step: Int, reachedPosLimit: Boolean = false): TimelineChangeBoundsResult {
        if (step == 0) return TimelineChangeBoundsResult.ZERO_OFFSET
        return when (val slider = slider) {
            is TimelineSceneSlider -> {
                adapter.changeSceneBoundaries(slider.scene.id, if (step < 0) {
                    TimelineResizeAction.TrimRight(abs(step))
                } else {
                    TimelineResizeAction.ExpandRight(abs(step))
                }, reachedPosLimit)
            }
            is TimelineBubbleSlider -> {
                val resizeAction = if (step < 0) {
                    TimelineResizeAction.TrimRight(abs(step))
                } else {
                    TimelineResizeAction.ExpandRight(abs(step))
                }
                adapter.changeBubbleBoundaries(
                    slider.bubble.id, resizeAction, reachedPosLimit)
            }
        }
    }

    /**
     * require throws IllegalArgumentException for a scene slider, which onTouchEvent avoids by
     * forwarding such drags to the list.
     */
    private fun TimelineSlider.Track.dispatchMoveBy(step: Int, reachedPosLimit: Boolean = false): TimelineChangeBoundsResult {
        val slider = slider
        require(slider is TimelineBubbleSlider) {
            "Only 'TimelineBubbleSlider' is supported when moving the slider's track"
        }
        return adapter.moveBubbleBy(slider.bubble.id, step, reachedPosLimit)
    }

    /**
     * An active bubble logs a bubble event, a track drag on a scene slider logs nothing, and any
     * other pressed element logs a scene-pin event.
     */
    private fun logFinishedTouch() {
        if (pressedElement == null) {
            return
        }
        when {
            adapter.isBubbleActive() -> analyticsListener.onBubbleFinishedTouch()
            pressedElement?.value is TimelineSlider.Track -> {
            }
            else -> analyticsListener.onScenePinFinishedTouch()
        }
    }

    private fun snapHapticFeedback() {
        performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    private fun getScenes(): Map<TimelineSceneId, TimelineScene> {
        return thumbnailsView.adapter.scenes
    }

    /**
     * The renderer is rebuilt only when it is missing or its pin width or height no longer match,
     * and the old one is recycled first. Without a slider, nothing is done.
     */
    private fun updateRenderer() {
        val slider = slider ?: return
        val areDimensionsChanged = sliderRenderer != null &&
            (sliderRenderer!!.pinWidth != pinWidth || sliderRenderer!!.sliderHeight != slider.height)
        if (sliderRenderer == null || areDimensionsChanged) {
            sliderRenderer?.recycle()
            sliderRenderer = TimelineSliderRenderer(context, pinWidth, slider.height)
        }
        invalidate()
    }

    /**
     * Matches by bubble equality, so a stale or different bubble model gives null.
     */
    private fun getBubbleSlider(bubble: TimelineBubble) =
        (slider as? TimelineBubbleSlider)?.takeIf { it.bubble == bubble }

    /**
     * The step and radius are in dp, and the delay is in milliseconds.
     */
    companion object {
        const val SCROLL_AUTO_MOVE_BY_STEP = 4f
        const val SCROLL_HOLDING_DELAY = 8L
        const val SNAP_RADIUS = 15f
    }
}
