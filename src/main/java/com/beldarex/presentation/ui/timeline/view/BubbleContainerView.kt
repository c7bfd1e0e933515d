/*
 * Lays out timeline bubbles as children of a ConstraintLayout. Each bubble sits at its fractional
 * bubbleStartX times recyclerWidth, plus half the screen width, minus the scroll offset, and is
 * moved again on every scroll, removal and selection. Bubbles sharing one bubbleStartX form a
 * stack in which one bubble is shown and flagged as multibubble; the helpers pick the last of each
 * group in bubbleViews, so list order decides which. sortedBubbleList holds the z-order that
 * reorderViewsInRange turns into elevations and into bubbleViews order. Touch handling needs
 * isTouchingBubble to set touchedBubble first; then ACTION_UP in onTouchEvent runs
 * beginBubbleTouch and, when an already active bubble is tapped again, handleMultiBubbleClick to
 * cycle its stack.
 */
package com.beldarex.presentation.ui.timeline.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.invisible
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.views.findById
import kotlin.math.abs

class BubbleContainerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Receives selection and drag callbacks; set by init and cleared by resetListeners, and every
     * call goes through ?. so a null listener just drops them.
     */
    private var touchListener: TimelineTouchListener? = null
    /**
     * Gates forwarding of drags to the listener: set on ACTION_DOWN from the touched bubble's
     * isActive, set true by beginBubbleTouch, and cleared on every ACTION_UP and ACTION_CANCEL.
     */
    private var canMoveBubble = false
    private var scrolledX = 0f
    private var recyclerWidth = 0
    /**
     * X of the last ACTION_DOWN, the reference for the 10 px threshold in isMinorMove.
     */
    private var clickedX = 0f
    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * Set by onTouchUp when the touched bubble is already active and the touch was not long. It is
     * cleared by any move of 10 px or more and read on ACTION_UP to trigger
     * handleMultiBubbleClick.
     */
    private var clickedOnActiveBubbleTwice = false

    private var isLongTouch = false
    var touchedBubble: BaseBubbleLayout? = null
        private set

    /**
     * Every known bubble, including ones deferred until displayInitialBubbles. Order matters:
     * within a group of equal bubbleStartX, the last entry is the one shown.
     */
    val bubbleViews = mutableListOf<BaseBubbleLayout>()
    /**
     * Bubbles added with displayImmediately false; displayInitialBubbles attaches them as views
     * later.
     */
    private val initialBubbleViews = mutableListOf<BaseBubbleLayout>()

    /**
     * Cached stack that handleMultiBubbleClick cycles through, kept across taps so the cycle order
     * stays stable while bubbleViews is reordered.
     */
    val multiBubbleViews = mutableListOf<BaseBubbleLayout>()

    /**
     * Z-order source for reorderViewsInRange, filled by addBubbleView and replaced by
     * updateZIndex.
     */
    private var sortedBubbleList = mutableListOf<BaseBubbleLayout>()


    private fun addBubbleView(bubbleView: BaseBubbleLayout) {
        // The bubble starts hidden, and the posted block shows it only after its X has been set,
        // and only if shouldShowBubble is true.
        bubbleView.invisible()
        bubbleView.id = View.generateViewId()
        // Position the bubble once it has been laid out
        bubbleView.post {
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bubbleView.requestLayout()
            // If the bubble has not been laid out yet, its width and position are not final, so
            // positioning waits for the next layout pass; the listener removes itself so it fires
            // only once.
            if (!ViewCompat.isLaidOut(bubbleView) || bubbleView.isLayoutRequested) {
                bubbleView.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            bubbleView.run {
                                // Example: bubbleStartX 0.25, recyclerWidth 2000, screenWidth
                                // 1080, scrolledX 300 gives 500 + 540 - 300 = 740.
                                updateX(bubbleStartX.times(recyclerWidth).plus(screenWidth / 2).minus(scrolledX))
                                if (shouldShowBubble) visible()
                            }
                        }
                    })
            } else {
                bubbleView.run {
                    updateX(bubbleStartX.times(recyclerWidth).plus(screenWidth / 2).minus(scrolledX))
                    if (shouldShowBubble) visible()
                }
            }
        }
        addView(bubbleView)
        // Duplicate checks keep a bubble that was already listed as deferred from being listed
        // twice in bubbleViews or sortedBubbleList.
        if (!bubbleViews.contains(bubbleView)) {
            bubbleViews.add(bubbleView)
        }
        if (!sortedBubbleList.contains(bubbleView)) {
            sortedBubbleList.add(bubbleView)
        }
    }

    /**
     * Only horizontal distance counts; vertical movement is ignored.
     */
    private fun getClickDistance(event: MotionEvent) = abs(clickedX - event.x)

    // Cycles selection to the previous bubble among those stacked at the same start position
    private fun handleMultiBubbleClick(event: MotionEvent) {
        clickedOnActiveBubbleTwice = false
        val currentActiveBubble = touchedBubble ?: return

        // The cached stack is reused only if it is non-empty, all of it shares the active bubble's
        // bubbleStartX, it contains the active bubble, and no extra bubble has appeared at that
        // position; otherwise it is rebuilt from bubbleViews.
        val hasDifferentBubbleStartXInMultipleBubbles =
            multiBubbleViews.any { it.bubbleStartX != currentActiveBubble.bubbleStartX }

        val hasNoMatchingDeletedBubbleStartXInMultipleBubbles =
            multiBubbleViews.firstOrNull { it.bubbleId == currentActiveBubble.bubbleId } == null

        val hasTheSameBubbleStartXInBubbleViews =
            bubbleViews.filter { it.bubbleStartX == currentActiveBubble.bubbleStartX }

        // A larger group in bubbleViews than in the cache means a bubble was added at this
        // position since the cache was filled.
        val differentMultiBubbleSelected =
            hasTheSameBubbleStartXInBubbleViews.size > multiBubbleViews.size


        val filteredBubbles = if (multiBubbleViews.isNotEmpty()
            && !hasDifferentBubbleStartXInMultipleBubbles
            && !hasNoMatchingDeletedBubbleStartXInMultipleBubbles
            && !differentMultiBubbleSelected
        ) {
            multiBubbleViews.toMutableList()
        } else {
            bubbleViews.filter { it.bubbleStartX == currentActiveBubble.bubbleStartX }
        }

        // A single bubble has nothing to cycle to.
        if (filteredBubbles.size <= 1) return

        multiBubbleViews.also {
            it.clear()
            it.addAll(filteredBubbles)
        }


        val currentActiveIndex =
            multiBubbleViews.indexOfFirst { it.bubbleId == currentActiveBubble.bubbleId }
                .takeIf { it != -1 } ?: return
        // Steps backwards with wrap-around: with stack [A, B, C] and C active, B comes next; with
        // A active, C comes next.
        val nextActiveIndex =
            if (currentActiveIndex == 0) multiBubbleViews.lastIndex else currentActiveIndex - 1

        if (nextActiveIndex in multiBubbleViews.indices) {
            val newActiveBubble = multiBubbleViews.getOrNull(nextActiveIndex) ?: return
            // Only used to stop when the chosen bubble is no longer a child view of this
            // container.
            val viewIndex =
                this.children.map { it as? BaseBubbleLayout }
                    .indexOfFirst { it?.bubbleId == newActiveBubble.bubbleId }
                    .takeIf { it != -1 } ?: return

            // Raises the new bubble's elevation above all others and moves it to the end of
            // bubbleViews, so the last-of-group rule now picks it.
            val newSortedList = reorderViewsInRange(newActiveBubble.bubbleId)
            newActiveBubble.shouldShowBubble = true
            newSortedList.forEach { bubble ->
                if (bubble.bubbleStartX == newActiveBubble.bubbleStartX && bubble.bubbleId != newActiveBubble.bubbleId) {
                    bubble.shouldShowBubble = false
                    bubble.invisible()
                } else if (bubble.shouldShowBubble) {
                    bubble.visible()
                }
            }

            val previousActiveBubble =
                multiBubbleViews.firstOrNull { it.bubbleId == currentActiveBubble.bubbleId }
                    ?: return

            previousActiveBubble.setBubbleSelected(false)

            // Clears the flag across the stack before marking the newly shown bubble, so only one
            // bubble in the stack keeps it.
            multiBubbleViews.forEach { if (it.isMultiBubble) it.setMultibubble(false) }
            newActiveBubble.setMultibubble(multiBubbleViews.size > 1)

            // Dragging is allowed right away only if the newly shown bubble is already active.
            canMoveBubble = newActiveBubble.isActive
            touchListener?.onBubbleSelected(newActiveBubble, event, newActiveBubble.isActive)
            newActiveBubble.setBubbleSelected(true)
            touchedBubble = newActiveBubble
        }
    }


    /**
     * Moves under 10 px from the ACTION_DOWN x still count as a tap.
     */
    private fun isMinorMove(event: MotionEvent) = getClickDistance(event) < 10f


    /**
     * Called at the start of beginBubbleTouch. It deselects every shown bubble except the touched
     * one, and either brings an inactive touched bubble to the front or marks a repeat tap on an
     * active one.
     */
    private fun onTouchUp() {
        clickedOnActiveBubbleTwice = false
        // The children are copied first so the loop can index them in reverse child order.
        val bubbleViews = ArrayList<View>().apply { addAll(this@BubbleContainerView.children) }
        for (i in childCount - 1 downTo 0) {
            (bubbleViews[i] as? BaseBubbleLayout)?.run {
                if (shouldShowBubble) {
                    if (touchedBubble?.bubbleId == bubbleId) {
                        touchedBubble?.run {
                            // Inside touchedBubble?.run, isActive and bubbleId refer to
                            // touchedBubble itself.
                            if (!isActive) {
                                // Uses sortedBubbleList order here, so the bubble left visible in
                                // each stack is the last one by z-order rather than by bubbleViews
                                // order.
                                updateMultiBubblesState(true)
                                reorderViewsInRange(touchedBubble?.bubbleId)
                            } else if (!isLongTouch) {
                                clickedOnActiveBubbleTwice = true
                            }
                        }
                    } else {
                        setBubbleSelected(false)
                    }
                }
            }
        }
    }

    /**
     * Puts every bubble back at the position given by the current scroll and width; deferred
     * bubbles that are not yet attached are updated too.
     */
    private fun recalculate() {
        bubbleViews.forEach { view ->
            view.updateX(view.bubbleStartX.times(recyclerWidth).plus(screenWidth / 2).minus(scrolledX))
        }
        invalidate()
    }


    /**
     * Elevation follows sortedBubbleList: with [A, B, C], B selected and 3 children, A gets 0, C
     * gets 1 and B gets 3, and the list returned is [A, C, B]. Sorted bubbles are taken out of
     * bubbleViews and appended back in that order, after any bubbles missing from
     * sortedBubbleList. With a null id, no bubble is raised.
     */
    private fun reorderViewsInRange(
        selectedBubbleId: String?
    ): List<BaseBubbleLayout> {
        val allUpdatedBubblesEleveted = mutableListOf<BaseBubbleLayout>()
        val allInitialBubbles = mutableListOf<BaseBubbleLayout>()
        allInitialBubbles.addAll(bubbleViews)

        var counter = 0f

        sortedBubbleList.forEach { bubbleView ->
            if (selectedBubbleId != null && bubbleView.bubbleId == selectedBubbleId) {
                // childCount is above every sequential elevation the other bubbles can get, which
                // run from 0 to n - 1.
                bubbleView.elevation = childCount.toFloat()
            } else {
                allUpdatedBubblesEleveted.add(bubbleView)
                bubbleView.elevation = counter
                counter += 1f
            }
            bubbleViews.remove(bubbleView)
        }

        // The selected bubble is never added in the loop, so remove has no effect and add places
        // it last, where the last-of-group rule will find it.
        if (selectedBubbleId != null) {
            val selectedBubbleView = allInitialBubbles.firstOrNull { it.bubbleId == selectedBubbleId }

            selectedBubbleView?.let {
                allUpdatedBubblesEleveted.remove(it)
                allUpdatedBubblesEleveted.add(it)
            }
        }

        bubbleViews.addAll(allUpdatedBubblesEleveted)
        return allUpdatedBubblesEleveted
    }

    /**
     * In the group at this bubble's bubbleStartX, every other bubble is hidden and the last one in
     * bubbleViews is shown with the multibubble flag; a group of one is left alone.
     */
    private fun setMultiBubbleIfNeeded(multiBubble: BaseBubbleLayout) {
        val localBubbleViews = bubbleViews.filter { it.bubbleStartX == multiBubble.bubbleStartX }
        if (localBubbleViews.size <= 1) {
            return
        }
        for (bubble in localBubbleViews) {
            if (bubble.bubbleId != multiBubble.bubbleId) {
                bubble.hideInMultiBubble()
            }
        }
        localBubbleViews.last().showFromMultiBubble(isMultiBubble = true)
    }

    /**
     * Called after a removal. It rebalances the bubbles left at that position: a lone survivor is
     * shown without the flag, and a larger group shows only its last bubble, flagged.
     */
    private fun updateMultiBubbleIfNeeded(deletedBubbleStartX: Float) {
        val localBubbleViews = bubbleViews.filter { it.bubbleStartX == deletedBubbleStartX }
        when {
            localBubbleViews.size <= 1 -> {
                localBubbleViews.firstOrNull()?.setMultibubble(false)
                localBubbleViews.firstOrNull()?.showFromMultiBubble()
                return
            }

            else -> {
                localBubbleViews.forEach { bubble ->
                    bubble.hideInMultiBubble()
                    if (bubble.isMultiBubble) {
                        bubble.setMultibubble(false)
                    }
                }
                localBubbleViews.last().setMultibubble(true)
                localBubbleViews.last().showFromMultiBubble(isMultiBubble = true)
            }
        }
    }

    /**
     * Each flagged bubble's group is hidden and unflagged; then, when the group has more than one
     * bubble, its last one is shown and flagged again.
     */
    private fun updateMultiBubblesState(useSortedList: Boolean = false) {
        val localBubbleViews = bubbleViews.filter { it.isMultiBubble }
        localBubbleViews.forEach { multiBubble ->
            val allMultiBubblesByStartX = if(useSortedList) {
                sortedBubbleList.filter { it.bubbleStartX == multiBubble.bubbleStartX }
            } else {
                bubbleViews.filter { it.bubbleStartX == multiBubble.bubbleStartX }
            }
            allMultiBubblesByStartX.forEach { bubble ->
                bubble.shouldShowBubble = false
                bubble.invisible()
                if (bubble.isMultiBubble) {
                    bubble.setMultibubble(false)
                }
            }
            if (allMultiBubblesByStartX.size > 1) {
                allMultiBubblesByStartX.last().also {
                    it.shouldShowBubble = true
                    it.setMultibubble(true)
                    it.visible()
                }
            }
        }
    }

    /**
     * Returns the inner image view of the new bubble for the caller to fill. With
     * displayImmediately false, the bubble is only listed until displayInitialBubbles attaches it.
     */
    fun addImageBubble(
        stickerId: String,
        positionStartX: Float,
        positionEndX: Float,
        bubbleCounter: Int,
        displayImmediately: Boolean
    ): ImageView {
        val imageBubble = BubbleImageLayout(context, bubbleCounter)
        imageBubble.apply {
            bubbleId = stickerId
            setBubbleRange(positionStartX, positionEndX)
            if (displayImmediately) {
                addBubbleView(this)
            } else {
                bubbleViews.add(imageBubble)
                initialBubbleViews.add(imageBubble)
            }
        }
        return imageBubble.findById<AppCompatImageView>(R.id.bubble_image_view)
    }

    fun addTextBubble(
        stickerId: String,
        positionStartX: Float,
        positionEndX: Float,
        text: String,
        bubbleCounter: Int,
        displayImmediately: Boolean
    ) {
        val textBubble = BubbleTextLayout(context, text, bubbleCounter)
        textBubble.apply {
            bubbleId = stickerId
            setBubbleRange(positionStartX, positionEndX)
            if (displayImmediately) {
                addBubbleView(this)
            } else {
                bubbleViews.add(textBubble)
                initialBubbleViews.add(textBubble)
            }
        }
    }

    /**
     * onTouchUp runs first, so its selection and front-raising happen before the listener hears of
     * the touch. A long touch deselects every other bubble, clears the repeat-tap flag, and calls
     * onBubbleSelected with the extra true argument. Either way, dragging is enabled afterwards.
     */
    fun beginBubbleTouch(event: MotionEvent, isLongTouch: Boolean = false) {
        onTouchUp()
        touchedBubble?.let { touchedBubble ->
            if (isLongTouch) {
                bubbleViews.forEach { if (it != this.touchedBubble) it.setBubbleSelected(false) }
                this.isLongTouch = true
                clickedOnActiveBubbleTwice = false
                touchListener?.onBubbleSelected(touchedBubble, event, touchedBubble.isActive, true)
                touchedBubble.setBubbleSelected(true)
            } else {
                touchListener?.onBubbleSelected(touchedBubble, event, touchedBubble.isActive)
            }
            canMoveBubble = true
            touchedBubble.setBubbleSelected(true)
        }
    }

    fun deselectAllBubbles() {
        // Does nothing while an inactive bubble is touched, so a bubble picked but not yet active
        // keeps its selection.
        if (touchedBubble == null || touchedBubble?.isActive == true) {
            touchedBubble = null
            bubbleViews.forEach { it.setBubbleSelected(false) }
            // A null id restores the elevations and bubbleViews order from sortedBubbleList, with
            // no bubble raised.
            reorderViewsInRange(null)
            updateMultiBubblesState()
        } else {
            return
        }
    }

    fun displayInitialBubbles() {
        val allInitialBubbles = ArrayList<BaseBubbleLayout>().apply { addAll(bubbleViews) }
        // Stacks are settled while bubbleViews still holds the deferred bubbles. It is cleared
        // next because addBubbleView adds each bubble back, and only shouldShowBubble decides what
        // shows.
        initialBubbleViews.forEach(::setMultiBubbleIfNeeded)
        bubbleViews.clear()
        initialBubbleViews.forEach {
            addBubbleView(it)
        }
    }

    fun getActiveBubble(): BaseBubbleLayout? = bubbleViews.firstOrNull { it.isActive }

    /**
     * Like the stack helpers, but it groups by tempBubbleStartX: lone bubbles are shown unflagged,
     * and in larger groups only the last is shown and flagged.
     */
    fun handleMultiBubblesOnTrim() {
        bubbleViews.forEach { bubble ->
            val localBubbleViews =
                bubbleViews.filter { it.tempBubbleStartX == bubble.tempBubbleStartX }
            if (localBubbleViews.size <= 1) {
                localBubbleViews.firstOrNull()?.showFromMultiBubble()
                return@forEach
            } else {
                if (localBubbleViews.last().bubbleId == bubble.bubbleId) {
                    bubble.showFromMultiBubble(isMultiBubble = true)
                } else {
                    bubble.hideInMultiBubble()
                }
            }
        }
    }


    /**
     * Must be called before positions mean anything: with recyclerWidth still 0, every bubble sits
     * at half the screen width minus the scroll.
     */
    fun init(
        listener: TimelineTouchListener,
        scrolledX: Int,
        width: Int,
    ) {
        touchListener = listener
        this.scrolledX = scrolledX.toFloat()
        this.recyclerWidth = width
    }

    /**
     * Hit test on x only, from the last child down; the first shown bubble whose span x to x +
     * width (both ends included) covers the point wins. On a miss, the previous touchedBubble is
     * put back, so the result is also true whenever a bubble was touched before.
     */
    fun isTouchingBubble(x: Float): Boolean {
        val tempTouchedBubble = touchedBubble
        touchedBubble = null

        val bubbleViews = ArrayList<View>().apply { addAll(this@BubbleContainerView.children) }
        for (i in childCount - 1 downTo 0) {
            (bubbleViews[i] as? BaseBubbleLayout)?.run {
                if (shouldShowBubble && touchedBubble == null &&
                    x >= this.x &&
                    x <= this.x + width
                ) {
                    touchedBubble = this
                }
            }
        }
        if (touchedBubble == null && tempTouchedBubble != null) {
            touchedBubble = tempTouchedBubble
        }
        return touchedBubble != null
    }

    /**
     * Once the dragged bubble has moved, every other position shows its last bubble again, flagged
     * if it is stacked; bubbles that are not last are not hidden here.
     */
    fun onBubbleMoved(activeBubble: BaseBubbleLayout) {
        bubbleViews.filter { it.bubbleId != activeBubble.bubbleId }.forEach { bubble ->
            val localBubbleViews = bubbleViews.filter { it.bubbleStartX == bubble.bubbleStartX }
            if (localBubbleViews.size <= 1) {
                localBubbleViews.firstOrNull()?.showFromMultiBubble()
                return@forEach
            } else {
                localBubbleViews.last().showFromMultiBubble(isMultiBubble = true)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ANDing action with actionMasked gives actionMasked, so pointer-index bits are dropped.
        when (val action = event.action and event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                // beginBubbleTouch may set clickedOnActiveBubbleTwice through onTouchUp, so the
                // check after it sees the result of this same tap.
                if (action == MotionEvent.ACTION_UP && touchedBubble != null) {
                    beginBubbleTouch(event)
                    if (clickedOnActiveBubbleTwice) {
                        handleMultiBubbleClick(event)
                    }
                }
                if (action == MotionEvent.ACTION_MOVE && !isMinorMove(event)) {
                    clickedOnActiveBubbleTwice = false
                }
                // Drags under 10 px are not forwarded, so a tap does not nudge the bubble.
                if (canMoveBubble && touchedBubble != null && !isMinorMove(event)) {
                    touchListener?.onBubbleMoved(event)
                }
                if (action != MotionEvent.ACTION_MOVE) {
                    canMoveBubble = false
                }
                super.onTouchEvent(event)
            }

            // ACTION_DOWN does not reach super.onTouchEvent; the view returns true for every event
            // so it keeps receiving the rest of the gesture.
            MotionEvent.ACTION_DOWN -> {
                clickedX = event.x
                canMoveBubble = touchedBubble?.isActive ?: false
                isLongTouch = false
            }
        }
        return true
    }

    /**
     * Snaps each fraction to the pixel grid of the given width. If roundDecimals(0) rounds 123.45
     * to 123, then 0.12345 with width 1000 becomes 0.123. The width must be non-zero because it is
     * divided by.
     */
    fun recalculateBubbles(recyclerWidth: Int) {
        bubbleViews.forEach { bubble ->
            bubble.bubbleStartX = (bubble.bubbleStartX * recyclerWidth).roundDecimals(0) / recyclerWidth
        }
    }

    /**
     * Every matching child is removed from the view tree, bubbleViews, sortedBubbleList and the
     * cached stack. Elevations are then reset, the stack left at its position is rebalanced, and
     * the remaining bubbles are placed again.
     */
    fun removeBubbleById(bubbleId: String) {
        touchedBubble = null
        val bubbleViews = ArrayList<View>().apply { addAll(this@BubbleContainerView.children) }
        for (i in childCount - 1 downTo 0) {
            (bubbleViews[i] as? BaseBubbleLayout)?.run {
                if (this.bubbleId == bubbleId) {
                    removeView(this)
                    this@BubbleContainerView.bubbleViews.remove(this)
                    sortedBubbleList.firstOrNull { it.bubbleId == bubbleId }?.let {bubbleLayout ->
                        sortedBubbleList.remove(bubbleLayout)
                    }
                    reorderViewsInRange(null)
                    multiBubbleViews.remove(this)
                    updateMultiBubbleIfNeeded(bubbleStartX)
                }
            }
        }
        recalculate()
        invalidate()
    }

    fun resetBubbles() {
        bubbleViews.clear()
        initialBubbleViews.clear()
        multiBubbleViews.clear()
        sortedBubbleList.clear()
        touchedBubble = null
        // removeAllViewsInLayout detaches the children without requesting a new layout pass.
        removeAllViewsInLayout()
    }

    fun resetListeners() {
        touchListener = null
    }

    fun resetTouch() {
        touchedBubble = null
    }

    fun scrollX(scrolledX: Int, width: Int) {
        this.scrolledX = scrolledX.toFloat()
        if (this.recyclerWidth != width) {
            this.recyclerWidth = width
        }
        recalculate()
        invalidate()
    }

    /**
     * An inactive match is raised to the front and becomes the only visible bubble at its
     * position, then is selected and flagged if stacked. touchedBubble is set even when the bubble
     * is already active.
     */
    fun selectBubble(bubbleId: String) {
        val bubbleViews = ArrayList<View>().apply { addAll(this@BubbleContainerView.children) }
        for (i in childCount - 1 downTo 0) {
            (bubbleViews[i] as? BaseBubbleLayout)?.run {
                if (this.bubbleId == bubbleId) {
                    if (!isActive) {
                        val newSortedList = reorderViewsInRange(bubbleId)
                        newSortedList.forEach { bubble ->
                            if (bubble.bubbleStartX == bubbleStartX) {
                                if (bubble.bubbleId == this.bubbleId) {
                                    bubble.shouldShowBubble = true
                                    bubble.visible()
                                } else {
                                    bubble.shouldShowBubble = false
                                    bubble.invisible()
                                }
                            }
                        }
                        setBubbleSelected(true)
                        setMultiBubbleIfNeeded(this)
                    }
                    touchedBubble = this
                }
            }
        }
    }

    fun updateBubbles() {
        bubbleViews.forEach { bubble ->
            bubble.updateBubbleAfterTrim()
        }
        // Trimming may change start positions, so stacks are settled again afterwards.
        updateMultiBubblesState()
    }

    /**
     * Only the first active bubble is updated, and only if it is a text bubble; otherwise nothing
     * happens.
     */
    fun updateText(newText: String) {
        val textBubbleView = getActiveBubble()
        if (textBubbleView != null) {
            (textBubbleView as? BubbleTextLayout)?.updateText(newText)
        }
    }

    /**
     * Ids with no matching bubble in bubbleViews are skipped; bubbles left out of the list keep
     * their elevation and are not reordered by reorderViewsInRange.
     */
    fun updateZIndex(sortedList: List<String>) {
        sortedBubbleList.clear()
        sortedList.forEach { bubbleId ->
            bubbleViews.firstOrNull { it.bubbleId == bubbleId }?.let { sortedBubbleList.add(it) }
        }
    }
}

/**
 * Visibility changes only when the bubble is VISIBLE, so a GONE bubble stays GONE;
 * shouldShowBubble is set to false either way.
 */
fun BaseBubbleLayout.hideInMultiBubble() {
    this.shouldShowBubble = false
    if (visibility == View.VISIBLE) {
        invisible()
    }
    setMultibubble(false)
}

/**
 * Makes the bubble visible only from INVISIBLE, so a GONE bubble stays GONE even though
 * shouldShowBubble becomes true. The flag is always written, so calling it without an argument
 * also clears a multibubble mark.
 */
fun BaseBubbleLayout.showFromMultiBubble(isMultiBubble: Boolean = false) {
    this.shouldShowBubble = true
    if (visibility == View.INVISIBLE) {
        visible()
    }
    if (isMultiBubble) {
        setMultibubble(true)
    } else {
        setMultibubble(false)
    }
}
