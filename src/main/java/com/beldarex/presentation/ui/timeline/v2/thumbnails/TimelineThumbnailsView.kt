/*
 * Shows scene thumbnails in a horizontal RecyclerView and tracks which scene point sits under a
 * seekline fixed at the view's horizontal centre. ScrollStateManager recomputes on every scroll
 * event and on layout shifts replayed from onLayout. It turns the child view under the seekline
 * into a scene id, a pixel offset within the scene and an overall timeline instant. The custom
 * LayoutManager and SmoothScroller place targets relative to the seekline, pulling a scene's first
 * thumbnail back by the scene spacing. Pinch scaling changes the adapter's thumbnailDuration and
 * scrolls back to the instant captured when the pinch began. seekLinePos exists only after the
 * first onSizeChanged, so scroll-state calculations depend on the view having been sized.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import androidx.compose.ui.unit.dp
import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.TimelineInstantLabelsDecoration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativeInstant
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.floorToSecondFraction
import com.beldarex.presentation.ui.timeline.v2.common.densityScope
import com.beldarex.presentation.ui.timeline.v2.common.timelineScenesSpacing
import com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter.TimelineThumbnailsAdapter
import com.beldarex.presentation.ui.timeline.v2.thumbnails.scale.TimelineScaleItemTouchListener
import kotlin.math.max

class TimelineThumbnailsView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Listens to scroll events and keeps the seekline state; every update sets the position first
     * and the scene id second, so the scene-change callback can read a fresh position.
     */
    inner class ScrollStateManager : OnScrollListener() {

        /**
         * Current scene under the seekline. Null if no scene
         */
        var currentSceneId: TimelineSceneId? = null
            private set

        /**
         * Pixel offset from the scene's start to the seekline; null when the seekline falls on no
         * thumbnail view.
         */
        var currentSceneRelativePos: TimelineRelativePos? = null
            private set

        /**
         * When no thumbnail lies under the seekline, this falls back to the end of the nearest
         * thumbnail to its left, or to instant 0 if there is none.
         */
        var currentOverallInstant: TimelineInstant = TimelineInstant(0)
            private set

        private var onCurrentSceneChange: (TimelineSceneId?) -> Unit = {}

        /**
         * Scans the visible positions, using each end as the fallback for the other, and returns
         * null if neither end exists. The first view whose left and right bounds both enclose the
         * seekline wins, so a seekline exactly on a shared edge resolves to the lower position.
         */
        private fun calcCurrentSceneRelativePos(): TimelineRelativePos? {

            val lm: LinearLayoutManager = layoutManager
            val v: TimelineThumbnailsView = this@TimelineThumbnailsView

            val first = lm.findFirstVisibleItemPosition().takeIf { it != NO_POSITION }
                ?: lm.findLastVisibleItemPosition()
            val last =
                lm.findLastVisibleItemPosition().takeIf { it != NO_POSITION } ?: first

            if (first == NO_POSITION || last == NO_POSITION || first > last) return null

            for (i in first..last) {
                val visibleView = lm.findViewByPosition(i) ?: continue

                // Views with no adapter position are skipped, so they cannot match.
                val viewIndex = (visibleView.parent as RecyclerView).getChildAdapterPosition(visibleView)
                    .takeIf { it != NO_POSITION } ?: continue

                if (visibleView.left <= v.seekLinePos && v.seekLinePos <= visibleView.right) {
                    val timelineThumbnail = v.adapter.thumbnails[viewIndex] as TimelineThumbnail

                    // Pixel offset of this thumbnail's start within its scene, at the current
                    // thumbnail width.
                    val basePxPerScene = timelineThumbnail.scene.calcRelativePos(
                        timelineThumbnail.start,
                        thumbnailWidth = v.thumbnailWidth
                    )

                    // Example: a thumbnail starting 300 px into its scene, with view left 480 and
                    // seekline 540, gives px 360.
                    val px = basePxPerScene + (v.seekLinePos - visibleView.left)

                    return TimelineRelativePos(timelineThumbnail.scene.id, px = px)
                }
            }

            return null
        }

        private fun clearCurrentSceneId() = apply { applyCurrentSceneId(null) }

        private fun clearScrollPos() = apply { currentSceneRelativePos = null }

        /**
         * Notifies only on a real change, so scrolling within one scene fires nothing, and
         * clearing fires once with null.
         */
        private fun TimelineThumbnailsView.ScrollStateManager.applyCurrentSceneId(value: TimelineSceneId?) =
            apply {
                if (value != currentSceneId) {
                    currentSceneId = value
                    onCurrentSceneChange(value)
                }
            }

        /**
         * Converts the scene pixel offset into a scene-relative instant, then adds the overall
         * instant of the scene's start. A missing scene id or no match under the seekline falls
         * back to findOffsetUnderScreeningArea.
         */
        private fun updateCurrentScrollPos() = apply {
            currentSceneRelativePos = calcCurrentSceneRelativePos()

            val offset = currentSceneRelativePos?.let { sceneRelPos ->

                val scene = this@TimelineThumbnailsView.adapter.scenes[sceneRelPos.sceneId] ?: return@let null

                val relativeInstant = scene.calcRelativeInstant(
                    sceneRelPos.px,
                    thumbnailWidth = thumbnailWidth,
                )

                val absoluteInstant = adapter.getOverallInstantOfStart(sceneRelPos.sceneId)
                    .plus(TimelineDuration(relativeInstant.value))

                absoluteInstant
            } ?: findOffsetUnderScreeningArea()

            currentOverallInstant = offset
        }

        // Overall instant at the end of the nearest thumbnail left of the seekline
        private fun findOffsetUnderScreeningArea(): TimelineInstant {
            val lm: LinearLayoutManager = layoutManager
            val v: TimelineThumbnailsView = this@TimelineThumbnailsView

            val first = lm.findFirstVisibleItemPosition().takeIf { it != NO_POSITION }
                ?: lm.findLastVisibleItemPosition()
            val last =
                lm.findLastVisibleItemPosition().takeIf { it != NO_POSITION } ?: first

            // -1 marks "nothing found"; the right edge with the largest value wins. Example: right
            // edges 100, 250 and 400 with a seekline at 540 select the view ending at 400.
            var relativeIndexRightEdge = -1
            var prevRightEdge = -1

            if (first != NO_POSITION && last != NO_POSITION && first <= last) {
                for (i in first..last) {
                    val view = lm.findViewByPosition(i) ?: continue

                    val viewIndex = (view.parent as RecyclerView).getChildAdapterPosition(view)

                    if (viewIndex == NO_POSITION) continue

                    // Only views ending at or before the seekline count, so a view straddling it
                    // is ignored here.
                    if (view.right <= v.seekLinePos) {
                        if (prevRightEdge < view.right) {
                            prevRightEdge = view.right
                            relativeIndexRightEdge = viewIndex
                        }
                    }
                }
            }

            return if (relativeIndexRightEdge >= 0) {
                adapter.getOverallInstantOfEnd(adapter.thumbnails[relativeIndexRightEdge] as TimelineThumbnail)
            } else {
                TimelineInstant(0)
            }
        }

        /**
         * Resets the scene id, firing the callback if one was set, and the relative position;
         * currentOverallInstant keeps its last value.
         */
        fun clearScrollState() {
            clearCurrentSceneId()
            clearScrollPos()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Manual dragging is reported before the state is recomputed; every other state
            // change, including idle, only recomputes.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                onInteractingManually()
            }

            updateScrollState()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateScrollState()
        }

        fun setOnCurrentSceneChange(value: (TimelineSceneId?) -> Unit) {
            onCurrentSceneChange = value
        }

        /**
         * Public entry point used by scroll callbacks; the scene id derives from the freshly
         * computed position.
         */
        fun updateScrollState() {
            updateCurrentScrollPos()

            applyCurrentSceneId(currentSceneRelativePos?.sceneId)
        }
    }

    /**
     * Saved state holds the parent's state plus one long; writeToParcel and createFromParcel must
     * use the same order.
     */
    class SavedState(
        val superState: Parcelable?,
        val thumbnailDurationUs: Long
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeLong(thumbnailDurationUs)
        }

        @Suppress("unused")
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel) = SavedState(
                        superState = parcel.readParcelable(SavedState::class.java.classLoader),
                        thumbnailDurationUs = parcel.readLong(),
                    )

                    override fun newArray(size: Int) = arrayOfNulls<SavedState?>(size)
                }
        }
    }

    /**
     * Horizontal, non-reversed layout that lines positioned items up against the seekline instead
     * of the left edge.
     */
    class LayoutManager(
        context: Context,
        private val isFirstThumbInScene: (index: Int) -> Boolean
    ) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        private val scenesSpacing: Int = context.resources.timelineScenesSpacing

        /**
         * 200 dp of extra layout on each side, unless the parent already asks for more, keeps
         * off-screen thumbnails laid out.
         */
        private val extraLayoutSpace = with(context.densityScope) { 200.dp.roundToPx() }

        override fun calculateExtraLayoutSpace(
            state: RecyclerView.State,
            extraLayoutSpace: IntArray
        ) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)

            val amountLeft = max(extraLayoutSpace[0], this.extraLayoutSpace)
            val amountRight = max(extraLayoutSpace[1], this.extraLayoutSpace)

            extraLayoutSpace[0] = amountLeft
            extraLayoutSpace[1] = amountRight
        }

        /**
         * With nothing visible both ends are NO_POSITION, so every non-negative position returns
         * false.
         */
        fun isPositionInVisibleRange(position: Int): Boolean {
            val firstPos = findFirstVisibleItemPosition()
            val lastPos = findLastVisibleItemPosition()
            return firstPos <= position && position <= lastPos
        }

        /**
         * Stays 0 until setSeekLinePos is called from the view's first onSizeChanged.
         */
        private var seekLinePos: Int = 0

        override fun scrollToPosition(position: Int) {
            scrollToPositionWithOffset(position, 0)
        }

        /**
         * Position 0 passes through unchanged. Any other position starts seekLinePos + offset px
         * in, minus the scene spacing for a scene's first thumbnail. Example: seekline 540, offset
         * 0 and spacing 16 give 524.
         */
        override fun scrollToPositionWithOffset(position: Int, offset: Int) {
            if (position == 0) return super.scrollToPositionWithOffset(position, offset)

            val totalOffset = seekLinePos + offset
            super.scrollToPositionWithOffset(
                position,
                if (isFirstThumbInScene(position)) totalOffset - scenesSpacing else totalOffset
            )
        }

        fun setSeekLinePos(seekLinePos: Int) {
            this.seekLinePos = seekLinePos
        }

        /**
         * Visible targets animate; anything else jumps straight there through scrollToPosition.
         */
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            if (isPositionInVisibleRange(position))
                SmoothScroller(
                    recyclerView.context, isFirstThumbInScene
                ).run {
                    targetPosition = position
                    startSmoothScroll(this)
                } else
                scrollToPosition(position)
        }
    }

    /**
     * Smooth scroller that moves the target's start to the middle of the scroll box.
     */
    open class SmoothScroller(
        context: Context,
        private val isFirstThumbInScene: (index: Int) -> Boolean
    ) : LinearSmoothScroller(context) {

        private val scenesSpacing: Int = context.resources.timelineScenesSpacing

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Position 0 keeps the library's default fit calculation.
            if (targetPosition == 0) return super.calculateDtToFit(
                viewStart,
                viewEnd,
                boxStart,
                boxEnd,
                snapPreference
            )

            // Only viewStart and the box size are used; snapPreference is ignored. Example: a box
            // of 0..1080 and viewStart 700 give 540 - 700 = -160, and a scene's first thumbnail
            // subtracts the spacing as well.
            val total = (boxEnd - boxStart) / 2 - viewStart
            return if (isFirstThumbInScene(targetPosition)) total - scenesSpacing else total
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Time per pixel is 75 divided by the screen density. At 420 dpi that is about 0.18 ms
            // per pixel.
            return 75f / displayMetrics.densityDpi.toFloat()
        }

        companion object
    }

    /**
     * Narrowed type; init installs a TimelineThumbnailsAdapter, and any other adapter type would
     * make this cast throw.
     */
    override fun getAdapter(): TimelineThumbnailsAdapter {
        return super.getAdapter() as TimelineThumbnailsAdapter
    }

    val scrollStateManager = ScrollStateManager()

    private val instantLabelsColor = Color.parseColor("#de000000")

    private var onInteractingManually: () -> Unit = {}

    /**
     * Copy of the registered scroll listeners so onLayout can call them directly. It is declared
     * before init, so it exists when init registers scrollStateManager through the override.
     */
    private val scrollListeners = mutableListOf<OnScrollListener>()

    init {
        itemAnimator = null

        adapter = TimelineThumbnailsAdapter(
            scenesThumbnailsSpacing = resources.timelineScenesSpacing,
            view = this
        )

        // The layout manager borrows the adapter's isFirstThumbInScene, so the adapter must be
        // assigned first.
        layoutManager = LayoutManager(context, isFirstThumbInScene = adapter::isFirstThumbInScene)

        setHasFixedSize(true)
        overScrollMode = OVER_SCROLL_NEVER

        addItemDecoration(
            SpacingBetweenItemsDecoration(resources.timelineScenesSpacing)
        )

        addItemDecoration(TimelineSceneOutlineDecoration(context))

        addItemDecoration(
            TimelineInstantLabelsDecoration(context.densityScope, instantLabelsColor)
        )

        addOnScrollListener(scrollStateManager)

        // Pinch-zoom handling. Scale begin records the duration and the scene-relative instant
        // under the seekline. Each scale step divides that duration by the factor and clamps it to
        // the adapter limits. It then scrolls back so the same instant stays under the seekline;
        // with no scene under the seekline at begin, nothing re-scrolls.
        addOnItemTouchListener(TimelineScaleItemTouchListener(this).run {
            // The start value is replaced at every scale begin.
            var initialDuration = TimelineDuration.ofSeconds(1f)
            var initialScrollPos: Pair<TimelineSceneId, TimelineInstant>? = null

            setOnScaleBegin {
                initialDuration = adapter.thumbnailDuration

                initialScrollPos = currentSceneRelativePos?.let {
                    val scene = adapter.scenes[it.sceneId]
                    if (scene == null) null
                    else it.sceneId to scene.calcRelativeInstant(
                        it.px,
                        thumbnailWidth,
                    )
                }

                onInteractingManually()

                // Public flag readers can check while a pinch is in progress; it resets at scale
                // end.
                isScaling = true

                true
            }

            setOnScale { scaleFactor ->

                adapter.thumbnailDuration = initialDuration.div(scaleFactor).coerceIn(
                    minimumValue = adapter.minThumbnailDuration,
                    maximumValue = adapter.maxThumbnailDuration,
                )

                initialScrollPos?.also { component2 ->
                    scrollTo(
                        sceneId = component2.first,
                        sceneInstant = component2.second,
                    )
                }

                true
            }

            setOnScaleEnd {
                // At the end the duration is floored to a 0.01 s step and clamped again, then the
                // same re-scroll runs once more.
                val safeDuration = adapter.thumbnailDuration.floorToSecondFraction(
                    fraction = 0.01f,
                ).coerceIn(
                    minimumValue = adapter.minThumbnailDuration,
                    maximumValue = adapter.maxThumbnailDuration,
                )

                adapter.thumbnailDuration = safeDuration

                isScaling = false

                initialScrollPos?.also { component2 ->
                    scrollTo(
                        sceneId = component2.first,
                        sceneInstant = component2.second,
                    )
                }
            }

            this
        })
    }

    /**
     * Both overrides keep scrollListeners in step with the listeners RecyclerView holds.
     */
    override fun addOnScrollListener(listener: OnScrollListener) {
        super.addOnScrollListener(listener)
        scrollListeners += listener
    }

    override fun removeOnScrollListener(listener: OnScrollListener) {
        super.removeOnScrollListener(listener)
        scrollListeners -= listener
    }

    // Dampens fling velocity
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Keeps 30% of the velocity, for example 5000 px/s becomes 1500.
        return super.fling((velocityX * 0.3).toInt(), (velocityY * 0.3).toInt())
    }

    @get:Px
    val seekLineWidth = resources.getDimensionPixelSize(R.dimen.timeline_width_seekline)

    private var _seekLinePos: Int? = null
    val seekLinePos: Int
        /**
         * Throws until the first onSizeChanged has set it.
         */
        @Px get() = _seekLinePos ?: throw UninitializedPropertyAccessException()

    var isScaling = false
        private set

    override fun getLayoutManager(): LayoutManager {
        return super.getLayoutManager() as LayoutManager
    }

    // Notifies scroll listeners when a layout pass moved the children
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Compares the first and last children's positions before and after layout. When layout
        // moves them without a scroll, such as after a duration change, every tracked listener
        // receives onScrolled(0, 0), so ScrollStateManager recomputes. With no children it just
        // lays out.
        val firstChild = layoutManager.childCount.takeIf { it > 0 }?.let {
            layoutManager.getChildAt(0)
        }

        val lastChild = layoutManager.childCount.takeIf { it > 0 }?.let {
            layoutManager.getChildAt(it - 1)
        }

        if (firstChild == null || lastChild == null) {
            return super.onLayout(changed, l, t, r, b)
        }

        val prevLeft = firstChild.x
        val prevTop = firstChild.y
        val prevRight = lastChild.x
        val prevBottom = lastChild.y

        super.onLayout(changed, l, t, r, b)

        val isChanged = prevLeft != firstChild.x ||
                prevTop != firstChild.y ||
                prevRight != lastChild.x ||
                prevBottom != lastChild.y

        if (isChanged) {
            scrollListeners.forEach { it.onScrolled(this, 0, 0) }
        }
    }

    override fun onSaveInstanceState(): Parcelable = SavedState(
        superState = super.onSaveInstanceState(),
        thumbnailDurationUs = adapter.thumbnailDuration.value
    )

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type is ignored completely, including the parent's share.
        if (state !is SavedState) return

        super.onRestoreInstanceState(state.superState)

        // Only a positive saved duration is applied; 0 or a negative value leaves the adapter's
        // current duration.
        val thumbnailDuration = state.thumbnailDurationUs.takeIf { it > 0L }

        thumbnailDuration?.also {
            adapter.thumbnailDuration = TimelineDuration(it)
        }
    }

    @get:Px
    val thumbnailWidth: Int
        get() = adapter.thumbnailWidth

    val overallDuration: TimelineDuration?
        get() = adapter.overallDuration

    fun getCurrentOverallInstant(): TimelineInstant {
        return scrollStateManager.currentOverallInstant
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A width of wrap_content fails with IllegalArgumentException, because the seekline
        // derives from the measured width.
        require(layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT)

        // True only on the first sizing. Later size changes update _seekLinePos but not the layout
        // manager's copy, the edge decoration or the snap helper, which are set up here once.
        val seekLinePos = _seekLinePos == null

        // Centre of the view, for example a width of 1080 gives 540.
        _seekLinePos = w / 2

        if (seekLinePos) {
            layoutManager.setSeekLinePos(seekLinePos = this.seekLinePos)

            // Edge padding equal to the seekline offset lets the first and last thumbnails scroll
            // up to the centre.
            addItemDecoration(SpacingOnEdgesDecoration(space = this.seekLinePos))

            TimelineThumbnailsSnapHelper().attachToThumbnailsView(thumbnailsView = this)
        }
    }

    fun getSceneItems(): Map<TimelineSceneId, TimelineScene> {
        return adapter.scenes
    }

    val currentSceneId: TimelineSceneId?
        get() = scrollStateManager.currentSceneId

    val currentSceneRelativePos: TimelineRelativePos?
        get() = scrollStateManager.currentSceneRelativePos

    /**
     * True exactly when some thumbnail view currently encloses the seekline.
     */
    val isAnySceneUnderSeekLine: Boolean
        get() = currentSceneRelativePos != null

    fun setOnCurrentSceneChange(listener: (TimelineSceneId?) -> Unit) {
        scrollStateManager.setOnCurrentSceneChange(listener)
    }

    fun setOnInteractingManually(listener: () -> Unit) {
        onInteractingManually = listener
    }

    val isInitialized: Boolean
        get() = adapter.isInitialized

    fun setOnSceneClicked(listener: (TimelineScene) -> Unit) {
        adapter.setOnSceneClick(listener)
    }
}
