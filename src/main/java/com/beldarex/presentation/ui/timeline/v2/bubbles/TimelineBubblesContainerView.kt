/*
 * Draws timeline bubbles above a scrolling thumbnails RecyclerView and turns touches on them into
 * selection, tap and drag callbacks. Bubble data lives in a BubbleContainerController whose state
 * flow is collected on the main thread; each emitted state is mapped to renderers, reusing cached
 * ones, and the view redraws. init must run once first: add, remove and select do nothing before
 * it, while resize, move, setBubbles and the scene calls reach the controller directly. Drawing
 * and hit testing both walk the visible thumbnails and place each bubble by its start inside a
 * thumbnail.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import androidx.compose.ui.unit.dp
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.timeline.v2.common.DimensionUtils
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcStartOffset
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineChangeBoundsResult
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineResizeAction
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration

/**
 * Widens the range by duration on both sides and clamps the start at zero: 5..20 extended by 3
 * gives 2..23, while 1..20 gives 0..23.
 */
internal fun ClosedRange<TimelineInstant>.extend(duration: TimelineDuration): ClosedRange<TimelineInstant> =
    TimelineInstant((start.value - duration.value).coerceAtLeast(0))..TimelineInstant(endInclusive.value + duration.value)

class TimelineBubblesContainerView(context : Context, attrs : AttributeSet?) : View(context, attrs),
    DimensionUtils {

    /**
     * Current renderer of each displayed bubble.
     */
    private var renderers = mapOf<TimelineBubble, TimelineBubbleRenderer>()

    // Set only by init; its isInitialized check is what isInitialized and the guarded mutators
    // test.
    private lateinit var controller: BubbleContainerController

    // Main.immediate keeps renderer updates and invalidate on the UI thread; cancelChildren on
    // detach stops collection but leaves the scope usable for a later reattach.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var collectStateJob : Job? = null

    private var onBubbleSelected : (TimelineBubble) -> Unit = {}
    private var onBubbleDrag : (TimelineBubble, Int) -> Unit = { _,_ -> }
    private var onBubbleDragEnd : (TimelineBubble) -> Unit = {}

    // Stays -1 until setBubbles; the other mutators pass this cached width back to the controller,
    // and drawing uses it to place bubbles.
    private var thumbnailWidth = -1

    private lateinit var thumbnailsView: TimelineThumbnailsView

    private val state
        get() = controller.state.value

    fun init(minBubbleDuration: TimelineInstant, thumbnailsView: TimelineThumbnailsView) {
        require(!isInitialized)

        this.thumbnailsView = thumbnailsView
        // Bubbles are positioned from thumbnail views, so any scroll must redraw them.
        thumbnailsView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                invalidate()
            }
        })

        // provideScene uses getValue, which throws when the adapter has no scene for a bubble's
        // scene id.
        controller = BubbleContainerController(
            minBubbleDuration = TimelineDuration(minBubbleDuration.value),
            groupRadius = 2.dp.toPx(),
            provideScene = { thumbnailsView.adapter.scenes.getValue(it.sceneId) }
        )
        collectState()
    }

    val isInitialized: Boolean
        get() = ::controller.isInitialized

    fun setOnBubbleSelected(listener: (TimelineBubble) -> Unit) {
        onBubbleSelected = listener
    }

    fun setOnBubbleDrag(listener: (TimelineBubble, Int) -> Unit) {
        onBubbleDrag = listener
    }

    fun setOnBubbleDragEnd(listener: (TimelineBubble) -> Unit) {
        onBubbleDragEnd = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach cancels the collection, so a reattached view restarts it; the isActive check
        // avoids starting a second collector.
        if (::controller.isInitialized && collectStateJob?.isActive != true) {
            collectState()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }

    private fun collectState() {
        // Renderers are built in map against the current cache, before onEach replaces it, so
        // unchanged bubbles keep their renderer instances and image renderers keep their loaded
        // drawables.
        val stateFlow = controller.state.map {
            it.bubbles.values.mapNotNull { bubble ->
                createRenderer(bubble, it)
            }
        }
        collectStateJob = stateFlow
            .onEach {
                // Keyed by the bubble value, so onDraw and onDown find renderers with equal
                // TimelineBubble instances taken from the state.
                renderers = it.associateBy(TimelineBubbleRenderer::value)
                invalidate()
            }
            .launchIn(scope)
    }

    /**
     * - Returns null for a bubble of a multi bubble that is not its top bubble
     * - Copies the cached renderer when its selected, multi bubble or disabled flag is out of date,
     *   otherwise reuses it
     * - Creates a new renderer when there is none yet
     */
    private fun createRenderer(bubble: TimelineBubble, state: BubblesState): TimelineBubbleRenderer? {
        val multiBubble = state.multiBubbles[bubble.id]
        // isTopMultiBubble is false for any bubble outside a multi bubble, so displayMultiBubble
        // marks only the top bubble of a group.
        val isTopMultiBubble = multiBubble?.topBubble == bubble
        val isSelected = bubble == state.selectedBubble
        val isHidden = bubble.sceneId in state.hiddenScenes
        if (multiBubble != null && !isTopMultiBubble){
            return null
        }
        val renderer = renderers[bubble]
        // The checks run in order and the first mismatch wins; copy takes the other two flags from
        // the cached renderer.
        return when {
            renderer != null && isSelected != renderer.displaySelected ->
                renderer.copy(
                    displaySelected = isSelected,
                )
            renderer != null && isTopMultiBubble != renderer.displayMultiBubble ->
                renderer.copy(
                    displayMultiBubble = isTopMultiBubble,
                )
            renderer != null && isHidden != renderer.displayDisabled ->
                renderer.copy(
                    displayDisabled = isHidden,
                )
            renderer != null -> renderer
            else -> when (bubble) {
                is TimelineBubble.Text -> TimelineTextBubbleRenderer(
                    context = context,
                    value = bubble,
                    displaySelected = isSelected,
                    displayMultiBubble = isTopMultiBubble,
                    displayDisabled = isHidden
                )
                is TimelineBubble.Image -> TimelineImageBubbleRenderer(
                    container = this,
                    value = bubble,
                    displaySelected = isSelected,
                    displayMultiBubble = isTopMultiBubble,
                    displayDisabled = isHidden
                )
            }
        }
    }

    fun onSelectedBubbleResize(action: TimelineResizeAction): TimelineChangeBoundsResult {
        return controller.onSelectedBubbleResize(action)
    }

    fun onSelectedBubbleMove(dx: Int): TimelineChangeBoundsResult {
        return controller.onSelectedBubbleMove(dx)
    }

    val bubbles: Map<TimelineBubbleId, TimelineBubble>
        get() = state.bubbles

    val selectedBubble: TimelineBubble?
        get() = state.selectedBubble

    fun setBubbles(thumbnailWidth: Int, bubbles: List<TimelineBubble>) {
        this.thumbnailWidth = thumbnailWidth
        controller.setBubbles(thumbnailWidth, bubbles)
    }

    fun setSceneBubbles(sceneId: TimelineSceneId, bubbles: List<TimelineBubble>) {
        // Throws IllegalArgumentException when any bubble belongs to another scene.
        require(bubbles.all { it.sceneId == sceneId })
        // Drops every bubble of that scene and appends the new list after the remaining bubbles.
        controller.setBubbles(thumbnailWidth, state.bubbles.filter { it.value.sceneId != sceneId }.values + bubbles)
    }

    val sceneBubbles: Map<TimelineSceneId, Sequence<TimelineBubble>>
        get() = state.sceneBubbles

    fun setBubblesOrder(sceneId: TimelineSceneId, order: Map<TimelineBubbleId, Int>) {
        // sortedBy is stable and puts bubbles missing from order, whose key is null, first: with
        // order b to 0 and a to 1, the scene [a, b, c] becomes [c, b, a]. An unknown scene returns
        // without change.
        val sceneBubbles = state.sceneBubbles[sceneId]
            ?.sortedBy { order[it.id] }
            ?.toList() ?: return
        controller.setBubbles(
            thumbnailWidth = thumbnailWidth,
            bubbles = state.bubbles.filter { it.value.sceneId != sceneId }.values + sceneBubbles
        )
    }

    fun removeBubble(bubbleId: TimelineBubbleId) {
        if (::controller.isInitialized) {
            controller.setBubbles(
                thumbnailWidth = thumbnailWidth,
                bubbles = (state.bubbles - bubbleId).values.toList()
            )
        }
    }

    fun addBubble(bubble: TimelineBubble) {
        if (::controller.isInitialized) {
            controller.setBubbles(thumbnailWidth, state.bubbles.values + bubble)
        }
    }

    fun selectBubble(bubbleId: TimelineBubbleId?) {
        if (::controller.isInitialized) {
            // A null or unknown id looks up null and so clears the selection.
            controller.setSelectedBubble(state.bubbles[bubbleId])
        }
    }

    fun onSceneResize(scene: TimelineScene, resizeDirection : TimelineResizeAction, durationDiff : TimelineInstant) {
        controller.onSceneResize(scene, resizeDirection, TimelineDuration(durationDiff.value))
    }

    fun onSceneDurationChange(scene: TimelineScene) {
        controller.onSceneDurationChange(scene)
    }

    /**
     * Bubbles of a hidden scene are shown disabled and are no target for the slider.
     */
    fun isBubbleHiddenForSlider(bubble: TimelineBubble) = bubble.sceneId in state.hiddenScenes

    // The next renderer pass copies the scene's renderers with displayDisabled changed, so they
    // draw at alpha 127.
    fun onSceneHidden(sceneId: TimelineSceneId, hidden : Boolean){
        controller.setHiddenBubbles(
            if (hidden)
                state.hiddenScenes + sceneId
            else
                state.hiddenScenes - sceneId
        )
    }

    private val gesturesListener = object : GestureDetector.SimpleOnGestureListener() {

        // Its result decides whether onTouchEvent consumes the DOWN: only a press within a
        // rendered bubble's width around its arrow is taken, and only the horizontal position is
        // tested.
        override fun onDown(e : MotionEvent): Boolean {
            val x = e.x.toInt()
            if (!isInitialized){
                return false
            }
            val layoutManager = thumbnailsView.layoutManager
            // When one end of the visible range is unknown the other end is used, so a single item
            // is still scanned; when both are unknown nothing is hit.
            val firstItem = (layoutManager.findFirstVisibleItemPosition()
                .let { if (it == RecyclerView.NO_POSITION) null else it }
                ?: layoutManager.findLastVisibleItemPosition()
            )
            val lastItem = (layoutManager.findLastVisibleItemPosition()
                .let { if (it == RecyclerView.NO_POSITION) null else it }
                ?: firstItem)
            if (firstItem != RecyclerView.NO_POSITION && lastItem != RecyclerView.NO_POSITION) {
                for (i in firstItem..lastItem) {
                    val thumbnailView = layoutManager.findViewByPosition(i) ?: continue
                    val thumbnailViewPosition = (thumbnailView.parent as RecyclerView)
                        .getChildAdapterPosition(thumbnailView)
                        .let { if (it == RecyclerView.NO_POSITION) null else it }
                        ?: continue
                    val thumbnail = thumbnailsView.adapter.thumbnails[thumbnailViewPosition]
                    // Each bubble is tested against the thumbnail that contains its start.
                    state.sceneBubbles[thumbnail.scene.id]
                        ?.filter { bubble -> thumbnail.contains(bubble.start) }
                        ?.forEach { bubble ->
                            val renderer = renderers[bubble] ?: return@forEach
                            val bubbleX = calcBottomArrowX(bubble, thumbnail, thumbnailView)
                            // A renderer 88 px wide with its arrow at 200 accepts x from 156 to
                            // 244; the first matching bubble in scene order wins.
                            if (bubbleX - renderer.width / 2 <= x && x <= bubbleX + renderer.width / 2){
                                // actionDownRelativeX keeps the finger's offset from the arrow, so
                                // a later drag reports an arrow position rather than the finger
                                // position.
                                pressedBubble = PressedBubble(
                                    id = renderer.value.id,
                                    actionDownRelativeX = e.x - bubbleX,
                                    isPressedAgain = state.selectedBubble == renderer.value,
                                    isDragging = false
                                )
                                return true
                            }
                        }
                }
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val pressedBubble = pressedBubble ?: return false
            val previousSelectedBubble = state.selectedBubble
            getValue(pressedBubble)?.let { bubble ->
                controller.onBubbleTap(bubble)
            }
            // onBubbleSelected fires only when the selection read after onBubbleTap is non-null
            // and differs from the one read before it.
            state.selectedBubble?.takeIf { it != previousSelectedBubble }?.let(onBubbleSelected)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val pressedBubble = pressedBubble ?: return
            // Marking the press as dragging makes onTouchEvent send later MOVE events to
            // onBubbleDrag instead of the detector.
            this@TimelineBubblesContainerView.pressedBubble = pressedBubble.copy(isDragging = true)
            getValue(pressedBubble)?.also { bubble ->
                controller.setSelectedBubble(bubble)
                onBubbleSelected(bubble)
            }
            // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when the system haptic setting
            // is off.
            performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }

    }
    private val gestureDetector = GestureDetector(context, gesturesListener)

    private var pressedBubble : PressedBubble? = null
    // Resolves the press by id from the current state, so a bubble removed since the press gives
    // null and its callbacks are skipped.
    private fun getValue(value: PressedBubble): TimelineBubble? {
        return bubbles[value.id]
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled){
            return false
        }
        // Only MOVE events during a long-press drag bypass the detector; UP and CANCEL still pass
        // through it so a tap can complete.
        val draggingPressedBubble = pressedBubble.takeIf { it?.isDragging == true && event.action == MotionEvent.ACTION_MOVE }
        // The detector may consume DOWN and MOVE, but UP and CANCEL always go on to the cleanup
        // below.
        if (draggingPressedBubble == null && gestureDetector.onTouchEvent(event) &&
            event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) {
            return true
        }
        if (draggingPressedBubble != null) {
            // Pressed at x 210 on a bubble whose arrow is at 200 gives a relative x of 10; a move
            // to 300 then reports 290.
            val x = event.x - draggingPressedBubble.actionDownRelativeX
            getValue(draggingPressedBubble)?.let { value ->
                onBubbleDrag(value, x.toInt())
            }
            return true
        }
        if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(event)
        }
        // A drag end is reported only on UP or CANCEL, and only when a long press had turned the
        // press into a drag.
        pressedBubble?.takeIf { it.isDragging }?.let { pressedBubble ->
            getValue(pressedBubble)?.let { bubble -> onBubbleDragEnd(bubble) }
        }
        pressedBubble = null // Clear even when no drag was in progress
        return true
    }

    private fun calcBottomArrowX(
        bubble: TimelineBubble,
        thumbnail: TimelineThumbnail,
        thumbnailView: View
    ): Int {
        // The arrow x is the thumbnail view's left edge plus the offset of the bubble's start from
        // the thumbnail's start, converted by calcStartOffset with the cached thumbnailWidth.
        return thumbnailView.left + thumbnail
            .calcStartOffset(offset = bubble.start - thumbnail.start, thumbnailWidth = thumbnailWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!::controller.isInitialized) return
        val selectedBubble = state.selectedBubble
        // Holds the selected bubble's arrow x found during the pass below, for the final draw.
        var xForSelectedBubble = Int.MIN_VALUE

        if (isInitialized) {
            val layoutManager = thumbnailsView.layoutManager
            val firstItem = (layoutManager.findFirstVisibleItemPosition()
                .let { if (it == RecyclerView.NO_POSITION) null else it }
                ?: layoutManager.findLastVisibleItemPosition()
            )
            val lastItem = (layoutManager.findLastVisibleItemPosition()
                .let { if (it == RecyclerView.NO_POSITION) null else it }
                ?: firstItem)
            if (firstItem != RecyclerView.NO_POSITION && lastItem != RecyclerView.NO_POSITION) {
                for (i in firstItem..lastItem) {
                    val thumbnailView = layoutManager.findViewByPosition(i) ?: continue
                    val thumbnailViewPosition = (thumbnailView.parent as RecyclerView)
                        .getChildAdapterPosition(thumbnailView)
                        .let { if (it == RecyclerView.NO_POSITION) null else it } ?: continue
                    val thumbnail = thumbnailsView.adapter.thumbnails[thumbnailViewPosition]
                    state.sceneBubbles[thumbnail.scene.id]
                        ?.filter { bubble -> thumbnail.contains(bubble.start) }
                        ?.forEach { bubble ->
                            val renderer = renderers[bubble] ?: return@forEach
                            val bubbleX = calcBottomArrowX(bubble, thumbnail, thumbnailView)
                            // The selected bubble is drawn last so it stays on top
                            if (renderer.value == selectedBubble) {
                                xForSelectedBubble = bubbleX
                                return@forEach
                            }
                            // Within each visible thumbnail, bubbles are drawn in scene order, so
                            // later ones cover earlier ones; top 0 aligns every bubble with this
                            // view's top edge.
                            renderer.draw(canvas, bubbleX, 0)
                        }
                }
            }
        }

        // Looked up in renderers, so a selected bubble that is not the top of its multi bubble has
        // no renderer and is not drawn.
        selectedBubble?.let { renderers[it]?.draw(canvas, xForSelectedBubble, 0) }
    }
}
