/*
 * Draws one extra item over a horizontal RecyclerView instead of adding it to the adapter. It
 * inflates a layout once, fills its container through the view holder, and redraws it in
 * onDrawOver, shifted by the scroll offset so it moves with the list. getItemOffsets reserves room
 * before the first adapter item so the overlay does not cover it. Touches reach it from an item
 * touch listener: a short tap whose x falls inside the container either selects the item or asks
 * the holder to open the brand. touchDownTime and the container's isSelected flag carry state
 * between calls.
 */
package com.beldarex.presentation.ui.brand.inspector

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R

/**
 * This class is in charge of managing the decoration, drawing and showing on the
 * RecyclerView, positions, margins, sizes, click handling, etc.
 */
internal class BrandInspectorItemDecorator<T : View>(
    private val recyclerView: RecyclerView,
    private val itemViewHolder: BrandInspectorItemViewHolder<T>
) : RecyclerView.ItemDecoration() {

    private val inflater: LayoutInflater = LayoutInflater.from(recyclerView.context)
    /**
     * The layout is inflated with the RecyclerView only for its layout params and is never
     * attached; viewWidth comes from those params, so the layout needs a fixed width.
     */
    private val view: View = inflater.inflate(R.layout.view_brand_inspector_item, recyclerView, false)
    private val viewContainer: BrandInspectorItemContainer = view.findViewById(R.id.container)
    private val viewWidth: Int = view.layoutParams.width

    private val itemSpacing: Int =
        recyclerView.resources.getDimensionPixelSize(R.dimen.inspector_item_spacing)

    /**
     * Set on ACTION_DOWN and compared on the following ACTION_UP to tell a tap from a longer
     * press.
     */
    private var touchDownTime = 0L
    private var viewHeight = 0

    init {
        prepareView()
        bindItem()
    }

    /**
     * A new item view is created on every call and replaces the previous one. setState runs last
     * so that the visibility and tint apply to the freshly added view.
     */
    private fun bindItem() {
        val item = itemViewHolder.createItem(inflater, recyclerView)
        viewContainer.setItem(item)
        itemViewHolder.bindItem(item)
        viewContainer.setState(itemViewHolder.getCurrentState())
    }

    /**
     * The item follows the horizontal scroll offset of the [RecyclerView].
     */
    private fun calculateCanvasX(parent: RecyclerView): Float {
        return -parent.computeHorizontalScrollOffset().toFloat()
    }

    /**
     * Aligns the item with the first child of the RecyclerView or, while the
     * item is not selected, with the last child whose centered item is not selected.
     */
    private fun calculateCanvasY(parent: RecyclerView): Float {
        if (parent.childCount == 0) {
            // Float.MIN_VALUE is the smallest positive float, so with no children the overlay is
            // drawn at effectively y 0.
            return Float.MIN_VALUE
        }

        var topView = parent.getChildAt(0)
        if (!viewContainer.isSelected) {
            // Keeps the last child whose centered item is not selected. For example, with children
            // A (not selected), B (selected) and C (not selected) the overlay aligns with C. If
            // every centered item is selected, it stays on the first child.
            parent.children.forEach { view ->
                val holder = parent.getChildViewHolder(view)
                val isCenteredItem = (holder as? BrandInspectorItem)?.centeredItem?.isSelected == true
                if (!isCenteredItem) {
                    topView = view
                }
            }
        }
        return topView.top.toFloat()
    }

    /**
     * Since event is consumed by [RecyclerView.OnItemTouchListener.onInterceptTouchEvent]
     * we have to proceed click in the special way.
     */
    private fun isClickedOnContainer(x: Int): Boolean {
        val left = viewContainer.left
        val right = viewContainer.right

        // The range is inclusive and only x is checked, so a tap at any height inside the
        // container's horizontal span counts.
        return (x in left..right).also { isClicked ->
            if (isClicked) {
                proceedClick()
            }
        }
    }

    private fun prepareView() {
        // The height is UNSPECIFIED so it comes from the content, then the view is laid out at
        // that size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        viewHeight = view.measuredHeight
        view.layout(0, 0, viewWidth, viewHeight)
    }

    /**
     * A tap on an UNSELECTED item selects it locally and redraws before notifying the holder; a
     * tap in any other state opens the brand instead.
     */
    private fun proceedClick() = when (itemViewHolder.getCurrentState()) {

        BrandInspectorItemViewHolder.State.EMPTY,
        BrandInspectorItemViewHolder.State.SELECTED,
        BrandInspectorItemViewHolder.State.UNSUPPORTED -> {
            itemViewHolder.openBrand()
        }

        BrandInspectorItemViewHolder.State.UNSELECTED -> {
            viewContainer.setState(BrandInspectorItemViewHolder.State.SELECTED)
            // Without this invalidate the overlay would keep its old look until the list redraws
            // for some other reason.
            recyclerView.invalidate()
            itemViewHolder.onItemSelected()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // The value becomes the left inset. For example, with viewWidth 200 and start padding 16,
        // adapter position 0 gets 184 on its left. Every item gets itemSpacing on its right.
        val rightInset = if (position == 0) {
            viewWidth - parent.paddingStart // Leaves room for the item drawn over the list
        } else {
            itemSpacing
        }
        outRect.set(rightInset, 0, itemSpacing, 0)
    }

    fun onDataChanged() {
        bindItem()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        canvas.save()
        // The view is measured and laid out again every frame, so changes in content size show on
        // the next draw.
        prepareView()
        canvas.translate(calculateCanvasX(parent), calculateCanvasY(parent))
        view.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns whether we should intercept touch event.
     */
    fun onTouchEvent(event: MotionEvent, scrollOffset: Int): Boolean {
        // Returning true from the listener lets the RecyclerView take over the gesture; only a
        // qualifying ACTION_UP can do that.
        return when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                false
            }
            MotionEvent.ACTION_UP -> {
                if (System.currentTimeMillis() - touchDownTime <= 300L) {
                    // Adding the scroll offset undoes the negative canvas shift from onDrawOver.
                    // For example, a tap at x 50 with offset 120 is tested as 170 against the
                    // container bounds.
                    isClickedOnContainer((event.x + scrollOffset).toInt())
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
