/*
 * Lays out an editor screen: children are stacked top to bottom, the view with zero layout height
 * (the container) gets whatever height the fixed bars leave, and three panels are parked just
 * below the bottom edge so they can slide up by translationY. onMeasure gives every child the full
 * width, adds up the heights of the toolbar, timeline and bottom navigation, and stores each
 * sliding panel's negative height as its visible offset. onLayout then places the children by id.
 * changeBottomControlsVisibility and changeDesignMenuVisibility post runnables that animate the
 * panels. While the bottom-controls task is pending or any animation is running, touches are
 * intercepted so that children do not receive them.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.getLong

class EditorLayout(context: Context, attrs: AttributeSet?): ViewGroup(context, attrs) {

    /**
     * Target state that bottomControlsTask reads when it runs, so if several calls land before the
     * posted task runs, the last value wins.
     */
    var showBottomControls = false

    /**
     * Recomputed on every measure as minus the panel's measured height. For example, a 240 px
     * panel gets -240, which lifts it from just below the bottom edge to fully on screen.
     */
    var bottomControlsVisibleTranslationY = 0f
    private var designMenuVisibleTranslationY = 0f
    private val animationDuration: Long = getLong(R.integer.editorLayoutAnimationDuration)

    private lateinit var bottomControls: View
    private lateinit var designMenu: View
    private lateinit var container: View

    /**
     * Each flag is false from the moment its task is posted until the task runs; the
     * bottom-controls flag also drives onInterceptTouchEvent.
     */
    private var isBottomControlsTaskHandled = true
    private var isDesignMenuTaskHandled = true

    /**
     * One flag is shared by both panels' animations: every animation start sets it and every
     * animation end clears it.
     */
    private var isAnimating = false

    /**
     * Runs only in the end action of a hide animation. It is replaced on every
     * changeBottomControlsVisibility call and reset to a no-op on detach.
     */
    private var onHidingBottomControlsAnimationEnd: () -> Unit = {}

    /**
     * Resolves the theme's background attribute to a resource id and uses that as this view's
     * background.
     */
    init {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.background, typedValue, true)
        setBackgroundResource(typedValue.resourceId)
    }

    /**
     * Keeps references to the panels and the container by id, so the tasks and measuring can reach
     * them; these children must be added before measuring or animating, because the fields are
     * lateinit.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

        when(child.id) {
            R.id.bottom_controls -> bottomControls = child
            R.id.design_menu -> designMenu = child
            R.id.container -> container = child
        }
    }

    /**
     * Returns early when the panel already sits at its target offset, so repeated requests do not
     * restart the animation. The hidden offset is 0 because onLayout places the panel's top at
     * this view's height.
     */
    private val bottomControlsTask = Runnable {
        isBottomControlsTaskHandled = true

        if (showBottomControls) {
            if (bottomControls.translationY == bottomControlsVisibleTranslationY) return@Runnable
            bottomControls.animate()
                .translationY(bottomControlsVisibleTranslationY)
                .setDuration(animationDuration)
                .withStartAction { isAnimating = true }
                .withEndAction { isAnimating = false }
                .start()
        } else {
            if (bottomControls.translationY == 0f) return@Runnable
            bottomControls.animate()
                .translationY(0f)
                .setDuration(animationDuration)
                .withStartAction { isAnimating = true }
                .withEndAction {
                    isAnimating = false
                    onHidingBottomControlsAnimationEnd()
                }
                .start()
        }
    }

    /**
     * Cancels any pending run before posting, so rapid calls collapse into one animation using the
     * latest flag and callback; the callback is stored even when showing.
     */
    fun changeBottomControlsVisibility(isVisible: Boolean, onHidingAnimationEnd: () -> Unit) {
        onHidingBottomControlsAnimationEnd = onHidingAnimationEnd
        showBottomControls = isVisible

        isBottomControlsTaskHandled = false
        removeCallbacks(bottomControlsTask)
        post(bottomControlsTask)
    }


    private var showDesignMenu = false


    /**
     * Same show/hide logic as bottomControlsTask, applied to the design menu, but with no
     * completion callback.
     */
    private val designMenuTask = Runnable {
        isDesignMenuTaskHandled = true

        if (showDesignMenu) {
            if (designMenu.translationY == designMenuVisibleTranslationY) return@Runnable
            designMenu.animate()
                .translationY(designMenuVisibleTranslationY)
                .setDuration(animationDuration)
                .withStartAction { isAnimating = true }
                .withEndAction { isAnimating = false }
                .start()
            designMenu.requestLayout()
        } else {
            if (designMenu.translationY == 0f) return@Runnable
            designMenu.animate()
                .translationY(0f)
                .setDuration(animationDuration)
                .withStartAction { isAnimating = true }
                .withEndAction { isAnimating = false }
                .start()
        }
    }

    fun changeDesignMenuVisibility(isVisible: Boolean) {
        showDesignMenu = isVisible

        isDesignMenuTaskHandled = false
        removeCallbacks(designMenuTask)
        post(designMenuTask)
    }

    /**
     * Clears the hide callback, stops running animations and drops queued tasks, so no panel work
     * or caller code runs from a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onHidingBottomControlsAnimationEnd = {}
        bottomControls.animate().cancel()
        designMenu.animate().cancel()
        removeCallbacks(bottomControlsTask)
        removeCallbacks(designMenuTask)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true takes the gesture away from the children; a pending design-menu task
        // alone does not block touches.
        return if (isAnimating || !isBottomControlsTaskHandled) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Off-screen panels start at y = height, the dark overlay covers everything, and other
     * children stack in child order. For example, a toolbar of 56, a container of 600 and a
     * timeline of 200 get tops 0, 56 and 656.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var offsetTop = 0

        for (i in 0 until childCount) {
            val w = getChildAt(i)
            when (w.id) {
                R.id.inspector, R.id.bottom_controls, R.id.design_menu -> w.layout(
                    0,
                    height,
                    w.measuredWidth,
                    height + w.measuredHeight
                )
                R.id.dark_overlay -> w.layout(0, 0, width, height)
                else -> {
                    w.layout(0, offsetTop, w.measuredWidth, offsetTop + w.measuredHeight)
                    offsetTop += w.height
                }
            }
        }
    }

    /**
     * After super.onMeasure, the measured size here is the size offered by the parent spec, and it
     * is the total shared out below.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val availableHeight = measuredHeight
        var usedHeight = 0

        // Every child is measured at exactly this width, whatever its layout_width is.
        val matchParentWidth = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)

        for (i in 0 until childCount) {
            val w = getChildAt(i)
            w.apply {
                when (layoutParams.height) {
                    LayoutParams.WRAP_CONTENT -> {
                        val heightSpec =
                            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
                        measure(matchParentWidth, heightSpec)
                    }
                    LayoutParams.MATCH_PARENT -> {
                        if (w.id == R.id.dark_overlay) {
                            val heightSpec =
                                MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
                            measure(matchParentWidth, heightSpec)
                        } else {
                            // MATCH_PARENT height is accepted only for the dark overlay.
                            throw IllegalArgumentException("ScenesEditorLayout doesn't support MATCH_PARENT layout_height")
                        }
                    }
                    // Any child with a layout height of 0 becomes the container whatever its id,
                    // and is measured after the loop; if several children have height 0, the last
                    // one wins.
                    0 -> container = this
                    else -> {
                        val heightSpec =
                            MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
                        measure(matchParentWidth, heightSpec)
                    }
                }
            }

            // Only these three bars use up vertical space; the panels sit off-screen and take
            // nothing from the container.
            when (w.id) {
                R.id.toolbar, R.id.timeline_layout, R.id.bottom_navigation -> usedHeight += w.measuredHeight
                R.id.bottom_controls -> bottomControlsVisibleTranslationY = -w.measuredHeight.toFloat()
                R.id.design_menu -> designMenuVisibleTranslationY = -w.measuredHeight.toFloat()
            }
        }

        // For example, an available height of 1920 minus a toolbar of 168, a timeline of 480 and a
        // navigation bar of 168 leaves 1104 for the container.
        val remainingHeight = availableHeight - usedHeight
        container.measure(
            matchParentWidth,
            MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.EXACTLY)
        )
    }
}
