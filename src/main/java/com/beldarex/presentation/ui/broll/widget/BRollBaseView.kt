/*
 * Hosts one view per scene supplied by an adapter, lays them out in rows through a shared layout
 * calculator, and paints a-roll sequence backgrounds under the children and an insertion line over
 * them. The adapter is registered with this view as its data observer. Each list change resets
 * drag and multi-select state, runs the diff utilities, recomputes rects and rebuilds the
 * backgrounds. A drag runs in order: onDragStarted fills the candidate drop positions, then
 * onDragging picks the position under the dragged view's center, then one of the onDrop overloads.
 * Those overloads rewrite the adapter's items through the items transformer and scroll to the
 * result. Every item view must carry its BRollItem under the bRollBaseViewItem tag, and a
 * DragGroupStateInteraction under bRollBaseViewDragInteraction, because both tags are cast without
 * checks.
 */
package com.beldarex.presentation.ui.broll.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.showBlackToast
import com.beldarex.presentation.ui.base.view.CheckboxView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.adapter.BRollAdapter
import com.beldarex.presentation.ui.broll.adapter.BRollAdapterDataObserver
import com.beldarex.presentation.ui.broll.utils.ARollSequenceCommonBackgroundsManager
import com.beldarex.presentation.ui.broll.utils.BRollChildrenLayoutCalculatorImpl
import com.beldarex.presentation.ui.broll.utils.BRollDiffUtils
import com.beldarex.presentation.ui.broll.utils.BRollItemsGapsDrawer
import com.beldarex.presentation.ui.broll.utils.BRollItemsTransformer
import com.beldarex.presentation.ui.broll.utils.BRollItemsTransformerImpl
import com.beldarex.presentation.ui.broll.utils.BRollMultiSelectManager
import com.beldarex.presentation.ui.broll.utils.BRollMultiSelectManagerImpl
import com.beldarex.presentation.ui.broll.utils.BRollPositionsToMoveCalculator
import com.beldarex.presentation.ui.broll.utils.BRollPositionsToMoveCalculatorImpl
import com.beldarex.presentation.ui.broll.utils.BRollSmoothScroller
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent
import com.beldarex.presentation.ui.broll.utils.BRollToastInteraction
import com.beldarex.presentation.ui.broll.utils.BRollToastInteractionManager
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolder

internal open class BRollBaseView(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs),
    BRollAdapterDataObserver,
    BRollViewGroup,
    BRollSmoothScroller.BRollSmoothScrolling {

    /**
     * Each item view stores this under its bRollBaseViewDragInteraction tag. It receives
     * CREATE_GROUP, ADD_TO_EXISTED_GROUP or EMPTY as the drag enters or leaves a grouping target.
     */
    interface DragGroupStateInteraction {
        fun onChanged(state: BRollViewHolder.DragGroupingState)
    }

    /**
     * Registers this view as the new adapter's data observer before storing it, so that the
     * adapter can deliver onChanged and onItemChanged here.
     */
    var adapter: BRollAdapter? = null
        set(value) {
            value?.dataObserver = this
            field = value
        }

    /**
     * These are assigned from outside this class. Here they are read by onPositionToMoveChanged
     * and onDraw, and both are cleared by onResetState and onDetachedFromWindow.
     */
    var targetView: BRollItemView? = null
    var draggingView: BRollItemView? = null

    /**
     * Every assignment, null included, runs onPositionToMoveChanged to refresh the grouping
     * highlight. onDragging reassigns it on each move, and a positional drop clears it once the
     * reorder is applied.
     */
    var positionToMove: PositionToMove? = null
        set(value) {
            field = value
            onPositionToMoveChanged(value)
        }

    override var isDragMode: Boolean = false

    /**
     * The setter runs on every assignment, even when the value is unchanged, so assigning false
     * always unchecks and hides the checkboxes and closes the manager.
     */
    var isMultiSelectionActive: Boolean = false
        set(value) {
            field = value
            if (value) {
                // Views the manager supports get a visible checkbox and a container whose click
                // toggles that view. Other views show only the container, with an empty click
                // handler.
                itemViews.forEach { view ->
                    if (multiSelection.isSupported(view)) {
                        view.findViewById<CheckboxView>(R.id.multi_select_checkbox)?.visible()
                        view.findViewById<View>(R.id.multi_select_container)?.apply {
                            visible()
                            setOnClickListener(SafeClickListener {
                                multiSelection.toggle(view)
                            })
                        }
                    } else {
                        view.findViewById<View>(R.id.multi_select_container)?.apply {
                            visible()
                            setOnClickListener(SafeClickListener {  })
                        }
                    }
                }
            } else {
                itemViews.forEach {
                    it.findViewById<View>(R.id.multi_select_container)?.gone()
                    it.findViewById<CheckboxView>(R.id.multi_select_checkbox)?.apply {
                        setChecked(false, false)
                        gone()
                    }
                }
                // Runs after every view is hidden, so the manager is closed only once the UI no
                // longer shows any selection.
                multiSelection.close()
            }
        }

    /**
     * Has no backing field; reads and writes go straight to the multi-select manager.
     */
    var multiSelectListener: BRollMultiSelectManager.OnMultiSelectChangeListener?
        get() = multiSelection.listener
        set(value) = run { multiSelection.listener = value }

    /**
     * Has no backing field and forwards to the toast manager, which the onDragGrouping methods
     * notify.
     */
    var toastInteraction: BRollToastInteraction?
        get() = toastInteractionManager.interaction
        set(value) = run { toastInteractionManager.interaction = value }

    private val toastInteractionManager = BRollToastInteractionManager(this)
    private val itemsTransformer: BRollItemsTransformer = BRollItemsTransformerImpl()
    /**
     * The same calculator instance is passed to the smooth scroller and the drop-position
     * calculator, and it is used for measure, layout and diff rects. All of them therefore work
     * from one set of rects.
     */
    val childrenLayoutCalculator = BRollChildrenLayoutCalculatorImpl(this)
    private val smoothScroller = BRollSmoothScroller(this, childrenLayoutCalculator)
    private val diffUtils = BRollDiffUtils(this)
    private val positionsToMoveCalculator: BRollPositionsToMoveCalculator =
        BRollPositionsToMoveCalculatorImpl(context, childrenLayoutCalculator)
    /**
     * This reference is taken once, at construction. onDragging searches whatever it holds after
     * onDragStarted has called calculate.
     */
    private val positionsToMove = positionsToMoveCalculator.positionsToMove
    val gapDrawer = BRollItemsGapsDrawer(context)
    private val aRollSequenceBackgrounds = ARollSequenceCommonBackgroundsManager(context)
    /**
     * Paint for the vertical insertion line drawn in onDrawForeground.
     */
    private val lineForMovingPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.bRollVerticalLineForMovingStrokeSize)
            color = context.themeColor(R.attr.colorAccent)
        }

    private val multiSelection = BRollMultiSelectManagerImpl(null)

    /**
     * Re-evaluated on each access and filtered lazily, so it always reflects the current children;
     * children that are not BRollItemView are skipped.
     */
    override val itemViews: Sequence<BRollItemView>
        get() = children.filterIsInstance<BRollItemView>()

    /**
     * True from onDiffUtilsAnimationStarted until onDiffUtilsAnimationFinished; it is passed to
     * the background drawer in onDraw.
     */
    private var isDiffUtilsAnimating = false

    init {
        // A ViewGroup skips onDraw by default; without this call the sequence backgrounds would
        // never be painted.
        setWillNotDraw(false)
    }

    /**
     * Sums the durations of the target's b-rolls, excluding any view whose scene id equals the
     * dragging item's, so moving within the same sequence is not counted twice. The sum and the
     * dragging duration are taken from maxBrollDurations, and the result is truncated toward zero.
     * Example: max 10, others 3.5, dragging 2 gives 4.5, which becomes 4; a result of -0.5 would
     * also become 0.
     */
    private fun calculateRemainingDuration(draggingItem: BRollItem, targetItem: BRollItem): Int {
        val duration = itemViews
            .filter {
                val item = it.getTag(R.id.bRollBaseViewItem) as BRollItem
                item is BRollItem.BRoll
                    && item.aRoll == targetItem
                    && item.sceneModel.id != draggingItem.sceneModel.id
            }
            .fold(0f) { sum, view -> sum + (view.getTag(R.id.bRollBaseViewItem) as BRollItem).sceneModel.duration }

        return (targetItem.sceneModel.maxBrollDurations - duration - draggingItem.sceneModel.duration).toInt()
    }

    /**
     * Returns the views whose item is a b-roll attached to the given a-roll, by equality, in child
     * order.
     */
    private fun findBRoll(aRoll: BRollItem.ARoll): Sequence<BRollItemView> =
        itemViews.filter {
            val item = it.getTag(R.id.bRollBaseViewItem) as BRollItem
            item is BRollItem.BRoll && item.aRoll == aRoll
        }

    /**
     * Unlike calculateRemainingDuration, this counts the dragging item even if it already belongs
     * to the sequence. The positional onDrop therefore skips this check for chained items.
     * Example: max 10 with 6 already attached passes for a 4-second drag (result 0) and fails for
     * 4.5.
     */
    private fun isARollSequenceDurationValid(
        draggingItem: BRollItem,
        targetItem: BRollItem
    ): Boolean {
        val duration = itemViews
            .filter {
                val item = it.getTag(R.id.bRollBaseViewItem) as BRollItem
                item is BRollItem.BRoll && item.aRoll == targetItem
            }
            .fold(0f) { sum, view -> sum + (view.getTag(R.id.bRollBaseViewItem) as BRollItem).sceneModel.duration }

        return (targetItem.sceneModel.maxBrollDurations - duration - draggingItem.sceneModel.duration) >= 0
    }

    /**
     * Brand scenes are never valid dragged items or targets. A regular scene is a target only if
     * it may become an a-roll and the dragged scene is not itself an a-roll. An a-roll rejects
     * another a-roll and its own b-rolls. A b-roll delegates to its a-roll's view and returns
     * false when that view is not among the children.
     */
    fun canBeUsedAsTarget(dragging: BRollItemView, view: BRollItemView): Boolean {
        val draggingItem = dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
        if (draggingItem is BRollItem.BrandScene) return false

        when (val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem) {
            is BRollItem.RegularScene -> {
                if (!item.sceneModel.canBeARoll) return false
                if (draggingItem.sceneModel.isAroll) return false
            }
            is BRollItem.ARoll -> {
                if (draggingItem is BRollItem.ARoll) return false
                if (draggingItem is BRollItem.BRoll && draggingItem.aRoll == item) return false
            }
            is BRollItem.BRoll -> {
                // a b-roll is checked against its a-roll
                val target = itemViews.firstOrNull {
                    it.getTag(R.id.bRollBaseViewItem) == item.aRoll
                } ?: return false
                return canBeUsedAsTarget(dragging, target)
            }
            is BRollItem.BrandScene -> return false
        }

        return true
    }

    /**
     * Dragging an a-roll carries all of its b-roll views along; every other item drags alone.
     */
    fun findViewsToDragWithOffset(view: BRollItemView): List<BRollItemView> {
        val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem
        return if (item is BRollItem.ARoll) findBRoll(item).toList() else emptyList()
    }

    /**
     * Passed to the items transformer as its callback for showing a string resource as a toast.
     */
    private fun showToastMuteInfo(stringResId: Int) {
        val message = resources.getString(stringResId)
        context.showBlackToast(message)
    }

    /**
     * The safe cast yields null for children that are not BRollItemView, and ViewGroup yields null
     * for an out-of-range index. Callers here skip or stop on null.
     */
    override fun getChildAt(index: Int) = super.getChildAt(index) as? BRollItemView

    /**
     * Brand scenes are draggable only while their outro is enabled; every other kind always is.
     */
    fun isDragEnabled(view: BRollItemView): Boolean {
        return when (val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem) {
            is BRollItem.BrandScene -> item.isBrandOutroEnabled
            else -> true
        }
    }

    /**
     * Matches by scene id rather than item equality, so an item whose other fields changed still
     * finds its view. It redraws even when no view matches.
     */
    override fun onItemChanged(newItem: BRollItem) {
        val itemView = itemViews.firstOrNull {
            val item = it.getTag(R.id.bRollBaseViewItem) as BRollItem
            item.sceneModel.id == newItem.sceneModel.id
        }

        itemView?.let {
            adapter
                ?.viewHolderManager
                ?.updateProgress(it, newItem)
        }

        invalidate()
    }

    /**
     * Rects are indexed like children. An a-roll loses its right border when the next child is a
     * b-roll whose rect has the same top. A b-roll loses its left border after an a-roll or b-roll
     * on the same row, and its right border before a b-roll on the same row. Example: the row [A,
     * B1, B2] gives A(right false), B1(false, false), B2(left false, right true).
     */
    private fun updateBorderStates(rects: List<Rect>) {
        rects.forEachIndexed { index, rect ->
            val view = getChildAt(index) ?: return@forEachIndexed
            val state = when (val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem) {
                is BRollItem.RegularScene,
                is BRollItem.BrandScene -> BorderState.Regular

                is BRollItem.ARoll -> {
                    var hasRightBorder = true
                    val rightRect = rects.getOrNull(index + 1)
                    if (rightRect != null) {
                        val rightItem = getChildAt(index + 1)?.let {
                            it.getTag(R.id.bRollBaseViewItem) as BRollItem
                        } ?: return
                        if (rightItem is BRollItem.BRoll && rightRect.top == rect.top) {
                            hasRightBorder = false
                        }
                    }
                    BorderState.ARoll(hasRightBorder)
                }
                is BRollItem.BRoll -> {
                    var hasLeftBorder = true
                    val leftRect = rects.getOrNull(index - 1)
                    if (leftRect != null) {
                        val leftItem = getChildAt(index - 1)?.let {
                            it.getTag(R.id.bRollBaseViewItem) as BRollItem
                        } ?: return
                        if ((leftItem is BRollItem.ARoll || leftItem is BRollItem.BRoll)
                            && leftRect.top == rect.top
                        ) {
                            hasLeftBorder = false
                        }
                    }
                    var hasRightBorder = true
                    val rightRect = rects.getOrNull(index + 1)
                    if (rightRect != null) {
                        val rightItem = getChildAt(index + 1)?.let {
                            it.getTag(R.id.bRollBaseViewItem) as BRollItem
                        } ?: return
                        if (rightItem is BRollItem.BRoll && rightRect.top == rect.top) {
                            hasRightBorder = false
                        }
                    }
                    BorderState.BRoll(hasLeftBorder, hasRightBorder)
                }
            }
            view.borderState = state
        }
    }

    /**
     * Must run before onDragging, because it fills the positions list that onDragging searches.
     */
    fun onDragStarted(dragging: BRollItemView) {
        positionsToMoveCalculator.calculate(
            this,
            itemViews.toList(),
            children,
            dragging
        )
    }

    /**
     * The dragged view's center comes from its x, y and size; for example x = 100 and width = 60
     * give centerX 130. The first zone containing that center wins, and no match gives null. The
     * scroller then reacts using the y that onTouchMove stored.
     */
    fun onDragging(dragging: View) {
        val centerX = dragging.x.toInt() + dragging.width / 2
        val centerY = dragging.y.toInt() + dragging.height / 2
        positionToMove = positionsToMove.firstOrNull { it.activeZone.contains(centerX, centerY) }
        smoothScroller.smoothScrolling()
    }

    /**
     * Returns NothingToDrop without an adapter or a chosen position. offset moves the scroll
     * target back: 1 for a regular scene or b-roll, and 1 plus the b-roll count for an a-roll.
     * Example: an a-roll with 2 b-rolls landing at 7 scrolls to 4.
     */
    fun onDrop(dragging: BRollItemView): BRollToastEvent.OnDropResult.DropResult {
        val adapterRef = adapter ?: return BRollToastEvent.OnDropResult.DropResult.NothingToDrop
        val draggingItem = dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
        val position = positionToMove ?: return BRollToastEvent.OnDropResult.DropResult.NothingToDrop

        var draggingItemName = "regular_scene"
        var offset = 1
        when {
            draggingItem is BRollItem.RegularScene -> {
                offset = 1
            }

            draggingItem is BRollItem.ARoll -> {
                offset = 1 + itemViews.count {
                    (it.getTag(R.id.bRollBaseViewItem)
                        as BRollItem) is BRollItem.BRoll
                        && (it.getTag(R.id.bRollBaseViewItem)
                        as BRollItem.BRoll).aRoll == draggingItem
                }

                draggingItemName = "b_roll_sequence"
            }

            draggingItem is BRollItem.BRoll -> {
                draggingItemName = "b_roll_scene"
            }
        }

        val hasChangedARollSequence: Boolean
        val remainingDuration: Int

        // A position with an a-roll means the drop lands inside that sequence. Being chained means
        // the dragged item is that a-roll or one of its b-rolls. That skips the duration check and
        // leaves hasChangedARollSequence false. Drops outside a sequence skip the upload check
        // too.
        val aRoll = position.aRoll
        if (aRoll == null) {
            hasChangedARollSequence = false
            remainingDuration = 0
        } else {
            val isChained = when (draggingItem) {
                is BRollItem.ARoll -> draggingItem == aRoll
                is BRollItem.BRoll -> draggingItem.aRoll == aRoll
                else -> false
            }

            if (!isChained && !isARollSequenceDurationValid(draggingItem, aRoll)) {
                return BRollToastEvent.OnDropResult.DropResult.ARollSequenceDurationTooShort(
                    draggingItem,
                    aRoll
                )
            }

            // Comes after the duration check, so a sequence that is too short is reported before
            // an upload still in progress.
            if (draggingItem.sceneModel.preparingState != null) return BRollToastEvent.OnDropResult.DropResult.BRollIsUploading(
                draggingItem
            )

            remainingDuration = calculateRemainingDuration(draggingItem, aRoll)
            hasChangedARollSequence = !isChained
        }

        val (items, newPosition, update1, update2) = itemsTransformer.moveToNewPosition(
            adapterRef.items,
            draggingItem,
            position.position,
            position.forcePlaceBetweenItems,
            ::showToastMuteInfo
        )
        // The adapter gets the new list before the scroll, so the scroll targets the rearranged
        // positions.
        adapterRef.updateItems(items)
        smoothScroller.scrollToPosition(newPosition - offset)

        // Clearing runs onPositionToMoveChanged, which returns every view to the EMPTY grouping
        // state.
        positionToMove = null
        return BRollToastEvent.OnDropResult.DropResult.ReorderBRoll(
            draggingItemName,
            update2,
            update1,
            hasChangedARollSequence,
            remainingDuration
        )
    }

    /**
     * Drops the dragged item onto a target to group them. An upload in progress is rejected first.
     * The target's type then picks a duration check and a result name. The local functions apply
     * the transformer's result and record the flags returned in ReorderBRoll.
     */
    fun onDrop(dragging: BRollItemView, target: BRollItemView): BRollToastEvent.OnDropResult.DropResult {
        val adapterRef = adapter ?: return BRollToastEvent.OnDropResult.DropResult.NothingToDrop
        val draggingItem = dragging.getTag(R.id.bRollBaseViewItem) as BRollItem
        val targetItem = target.getTag(R.id.bRollBaseViewItem) as BRollItem

        var hasChangedARollSequence = false
        var remainingDuration = 0
        var update1 = false
        var update2 = false

        fun addToExistedARoll() {
            val (items, newPosition, u1, u2) = itemsTransformer.addToExistedARoll(
                adapterRef.items,
                draggingItem,
                targetItem,
                ::showToastMuteInfo
            )
            update1 = u1
            update2 = u2

            adapterRef.updateItems(items)
            smoothScroller.scrollToPosition(newPosition)
            hasChangedARollSequence = true
            // When the target is a b-roll, the remaining duration is measured against its a-roll,
            // not against the b-roll itself.
            remainingDuration = calculateRemainingDuration(
                draggingItem,
                if (targetItem is BRollItem.BRoll) targetItem.aRoll else targetItem
            )
        }

        fun createARollFromSimpleScene() {
            val (items, newPosition, u1, u2) = itemsTransformer.createARollFromSimpleScene(
                adapterRef.items,
                draggingItem,
                targetItem,
                ::showToastMuteInfo
            )
            update1 = u1
            update2 = u2

            adapterRef.updateItems(items)
            smoothScroller.scrollToPosition(newPosition)
            hasChangedARollSequence = true
            // The target regular scene becomes the new a-roll, so the remaining duration is
            // measured against it.
            remainingDuration = calculateRemainingDuration(draggingItem, targetItem)
        }

        if (draggingItem.sceneModel.preparingState != null) {
            return BRollToastEvent.OnDropResult.DropResult.BRollIsUploading(draggingItem)
        }

        var draggingItemName = "regular_scene"
        when {
            targetItem is BRollItem.RegularScene -> {
                // A regular target needs maxBrollDurations at least equal to the dragged duration;
                // for example, 5 against a 6-second drag is rejected.
                if (targetItem.sceneModel.maxBrollDurations - draggingItem.sceneModel.duration < 0) {
                    return BRollToastEvent.OnDropResult.DropResult.CantCreateARollSequenceDurationTooShort(
                        draggingItem,
                        targetItem
                    )
                }
            }
            targetItem is BRollItem.ARoll -> {
                if (!isARollSequenceDurationValid(draggingItem, targetItem)) {
                    return BRollToastEvent.OnDropResult.DropResult.ARollSequenceDurationTooShort(
                        draggingItem,
                        targetItem
                    )
                }

                draggingItemName = "b_roll_sequence"
            }

            targetItem is BRollItem.BRoll -> {
                val aRoll = targetItem.aRoll
                if (!isARollSequenceDurationValid(draggingItem, aRoll)) {
                    return BRollToastEvent.OnDropResult.DropResult.ARollSequenceDurationTooShort(
                        draggingItem,
                        aRoll
                    )
                }

                draggingItemName = "b_roll_scene"
            }
        }

        when {
            draggingItem is BRollItem.RegularScene -> {
                when {
                    targetItem is BRollItem.RegularScene -> {
                        createARollFromSimpleScene()
                    }

                    targetItem is BRollItem.ARoll || targetItem is BRollItem.BRoll -> {
                        addToExistedARoll()
                    }
                }
            }

            draggingItem is BRollItem.ARoll -> {
                addToExistedARoll()
            }

            draggingItem is BRollItem.BRoll -> {
                when {
                    targetItem is BRollItem.RegularScene -> {
                        createARollFromSimpleScene()
                    }

                    targetItem is BRollItem.ARoll || targetItem is BRollItem.BRoll -> {
                        addToExistedARoll()
                    }
                }
            }
        }

        return BRollToastEvent.OnDropResult.DropResult.ReorderBRoll(
            draggingItemName,
            update2,
            update1,
            hasChangedARollSequence,
            remainingDuration
        )
    }

    /**
     * A regular target shows CREATE_GROUP. An a-roll target shows ADD_TO_EXISTED_GROUP on itself
     * and on its b-rolls, unless the dragged item is that a-roll or belongs to it. A b-roll target
     * re-enters with its a-roll's view, if that view is found. Brand scenes show nothing.
     */
    fun onDragGroupingEntered(dragging: BRollItemView, target: BRollItemView) {
        when (val item = target.getTag(R.id.bRollBaseViewItem) as BRollItem) {
            is BRollItem.RegularScene -> {
                (target.getTag(R.id.bRollBaseViewDragInteraction) as DragGroupStateInteraction)
                    .onChanged(BRollViewHolder.DragGroupingState.CREATE_GROUP)
                toastInteractionManager.notifyCreateGroup()
            }

            is BRollItem.ARoll -> {
                val aRoll = when (val draggingItem = dragging.getTag(R.id.bRollBaseViewItem) as BRollItem) {
                    is BRollItem.ARoll -> draggingItem
                    is BRollItem.BRoll -> draggingItem.aRoll
                    else -> null
                }
                if (aRoll == item) return
                (target.getTag(R.id.bRollBaseViewDragInteraction) as DragGroupStateInteraction)
                    .onChanged(BRollViewHolder.DragGroupingState.ADD_TO_EXISTED_GROUP)
                toastInteractionManager.notifyAddToExistedGroup()

                findBRoll(item).forEach {
                    (it.getTag(R.id.bRollBaseViewDragInteraction) as DragGroupStateInteraction)
                        .onChanged(BRollViewHolder.DragGroupingState.ADD_TO_EXISTED_GROUP)
                }
            }

            is BRollItem.BRoll -> {
                val targetItem = itemViews.firstOrNull {
                    it.getTag(R.id.bRollBaseViewItem) == item.aRoll
                } ?: return
                onDragGroupingEntered(dragging, targetItem)
            }

            is BRollItem.BrandScene -> {}
        }
    }

    /**
     * Does something only when there is no target; a non-null target leaves the current grouping
     * state in place.
     */
    fun onDragGroupingPreExited(target: BRollItemView?) {
        if (target == null) {
            onDragGroupingExited()
        }
    }

    /**
     * Sends EMPTY to every item view, so each one must carry the interaction tag.
     */
    fun onDragGroupingExited() {
        toastInteractionManager.notifyEmptyState()
        itemViews.forEach {
            (it.getTag(R.id.bRollBaseViewDragInteraction) as DragGroupStateInteraction)
                .onChanged(BRollViewHolder.DragGroupingState.EMPTY)
        }
    }

    /**
     * State is reset before diffing, which drops any drag and closes multi-select. Rects are then
     * computed for the new item count, so the backgrounds match the list that is about to be
     * shown.
     */
    override fun onChanged(newList: List<BRollItem>) {
        val adapterRef = adapter ?: return

        onResetState()

        diffUtils.calculate(adapterRef.viewHolderManager, newList)
        val rects = childrenLayoutCalculator.layout(newList.size)
        aRollSequenceBackgrounds.calculate(newList, rects)
        invalidate()
    }

    /**
     * Uses the same calculator as onLayout, so diff animations head toward the rects that layout
     * will later apply.
     */
    override fun calculateRectsForDiffUtils(itemsCount: Int): List<Rect> {
        return childrenLayoutCalculator.layout(itemsCount)
    }

    override fun onDiffUtilsAnimationStarted(
        newList: List<BRollItem>,
        changingIndexes: Collection<Int>
    ) {
        isDiffUtilsAnimating = true
    }

    /**
     * Border states are recomputed only after the animation, from the current child count.
     */
    override fun onDiffUtilsAnimationFinished() {
        isDiffUtilsAnimating = false
        updateBorderStates(childrenLayoutCalculator.layout(childCount))
    }

    /**
     * Assigning false and null here goes through the setters, so checkboxes are hidden, the
     * manager is closed and the grouping states are reset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        aRollSequenceBackgrounds.clear()
        smoothScroller.cancel()

        draggingView = null
        targetView = null
        positionToMove = null
        isDragMode = false
        isMultiSelectionActive = false
    }

    /**
     * With no a-roll or no dragging view, the grouping highlight is cleared. A set targetView
     * keeps its own grouping. Otherwise the highlight goes to the matching a-roll view that is not
     * hidden; if none matches, the earlier state stays.
     */
    private fun onPositionToMoveChanged(value: PositionToMove?) {
        val aRoll = value?.aRoll
        if (aRoll == null) {
            onDragGroupingExited()
            return
        }

        val draggingView = draggingView
        if (draggingView == null) {
            onDragGroupingExited()
            return
        }

        if (targetView != null) return

        val targetView = itemViews.firstOrNull {
            val item = it.getTag(R.id.bRollBaseViewItem) as BRollItem
            item is BRollItem.ARoll && item == aRoll && !item.sceneModel.hidden
        } ?: return
        onDragGroupingEntered(draggingView, targetView)
    }

    /**
     * The calculator returns this view's size and one pair of specs, and every child is measured
     * with those same specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (width, height, childWidthSpec, childHeightSpec) = childrenLayoutCalculator.measure(
            widthMeasureSpec,
            heightMeasureSpec,
            childCount
        )

        children.forEach {
            it.measure(
                childWidthSpec,
                childHeightSpec
            )
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Each child is laid out into its rect, indexed like the children. Here "left" is the current
     * rect and "right" the next one. Backgrounds are cleared and rebuilt, and border states are
     * refreshed from the same rects.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rects = childrenLayoutCalculator.layout(childCount)
        aRollSequenceBackgrounds.clear()
        rects.forEachIndexed { index, left ->
            val view = getChildAt(index) ?: return@forEachIndexed
            view.layout(left.left, left.top, left.right, left.bottom)

            val item = view.getTag(R.id.bRollBaseViewItem) as BRollItem
            val right = rects.getOrNull(index + 1)
            if ((item is BRollItem.ARoll || item is BRollItem.BRoll) && right != null) {
                val rightItem = getChildAt(index + 1)?.let {
                    it.getTag(R.id.bRollBaseViewItem) as BRollItem
                }
                // background joins an a-roll sequence item with the b-roll on the same row
                if (rightItem is BRollItem.BRoll && right.top == left.top) {
                    aRollSequenceBackgrounds.add(
                        item,
                        left.right.toFloat(),
                        right.left.toFloat(),
                        left.bottom,
                        left.top,
                        left.bottom
                    )
                }
            }
        }

        updateBorderStates(rects)
    }

    /**
     * Nothing extra is needed here on each scroll step.
     */
    override fun onSmoothScrolling() {}

    /**
     * Open so that subclasses can extend the reset; the setters called here also clear grouping
     * and multi-select.
     */
    open fun onResetState() {
        draggingView = null
        targetView = null
        positionToMove = null
        isDragMode = false
        isMultiSelectionActive = false
        invalidate()
    }

    /**
     * Stores the touch y for the scroller, which reads it in smoothScrolling during onDragging.
     */
    open fun onTouchMove(event: MotionEvent) {
        smoothScroller.draggingEventY = event.y.toInt()
    }

    /**
     * onDraw runs before the children are drawn, so the backgrounds sit beneath the items. It
     * passes whether an a-roll is being dragged, the a-rolls of the dragging and target items, and
     * the ids of highlighted items.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val dragging = draggingView?.let {
            it.getTag(R.id.bRollBaseViewItem) as BRollItem
        }
        val draggingAroll = when (dragging) {
            is BRollItem.ARoll -> dragging
            is BRollItem.BRoll -> dragging.aRoll
            else -> null
        }
        val target = targetView?.let {
            it.getTag(R.id.bRollBaseViewItem) as BRollItem
        }
        val targetAroll = when (target) {
            is BRollItem.ARoll -> target
            is BRollItem.BRoll -> target.aRoll
            else -> null
        }
        val highlighted = itemViews.filter { it.isHighLighted }
            .map { (it.getTag(R.id.bRollBaseViewItem) as BRollItem).sceneModel.id }

        aRollSequenceBackgrounds.draw(
            canvas,
            dragging is BRollItem.ARoll,
            draggingAroll,
            targetAroll,
            positionToMove,
            isDiffUtilsAnimating,
            highlighted
        )
    }

    /**
     * Drawn after the children, so the insertion line stays above the items, running vertically
     * through the center of the line rect.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        positionToMove?.line?.let {
            canvas.drawLine(
                it.centerX(),
                it.top,
                it.centerX(),
                it.bottom,
                lineForMovingPaint
            )
        }
    }
}
