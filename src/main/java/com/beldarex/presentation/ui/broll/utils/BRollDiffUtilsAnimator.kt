/*
 * Slides each moved B-roll item view from its layout position to a target rectangle by animating
 * translation, and brings its opacity back to full. Every view gets its own ValueAnimator. A
 * shared countdown calls onAnimated once, after the last animation ends or is cancelled. Views
 * that are detached, or become detached, have their animation cancelled.
 */
package com.beldarex.presentation.ui.broll.utils

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.widget.BRollItemView

class BRollDiffUtilsAnimator(view: View) {
    private val animationDuration =
        view.resources.getInteger(R.integer.bRollMoveToPositionAnimationDuration).toLong()

    fun animate(
        viewsToAnimate: List<AnimatedView>,
        onAnimated: () -> Unit
    ) {
        // Countdown shared by all end listeners; an empty list runs the callback at once.
        var count = viewsToAnimate.size
        if (count == 0) onAnimated()
        viewsToAnimate.forEach { (view, newIndex, newPosition) ->
            val x = (newPosition.left - view.left).toFloat()
            val y = (newPosition.top - view.top).toFloat()
            val animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("translationX", view.translationX, x),
                PropertyValuesHolder.ofFloat("translationY", view.translationY, y),
                PropertyValuesHolder.ofFloat("alpha", view.alpha, 1f)
            ).apply {
                duration = animationDuration
                // The ValueAnimator has no target object, so each frame is copied onto the view
                // here.
                addUpdateListener {
                    view.translationX = it.getAnimatedValue("translationX") as Float
                    view.translationY = it.getAnimatedValue("translationY") as Float
                    view.alpha = it.getAnimatedValue("alpha") as Float
                }

                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        view.setTag(R.id.bRollItemViewOnMovingByDiffUtils, true)
                        // The view is marked as moving and raised above every sibling while it
                        // slides.
                        view.translationZ = Float.MAX_VALUE
                    }

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        view.setTag(R.id.bRollItemViewOnMovingByDiffUtils, false)
                        // Once the view lands, its elevation follows the new index, so later items
                        // draw over earlier ones.
                        view.translationZ = newIndex.toFloat()
                        // On Android, cancel also delivers onAnimationEnd, so cancelled animations
                        // still count down.
                        if (--count == 0) onAnimated()
                    }

                })

                start()
            }

            // A view that is already detached gets its animation cancelled right away
            if (!view.isAttachedToWindow) {
                animator.cancel()
                return@forEach
            }

            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    // The listener removes itself, so a detach cancels the slide only once.
                    view.removeOnAttachStateChangeListener(this)
                    animator.cancel()
                }

            })
        }
    }

    /**
     * One move request: the view, its index in the new list, and the rectangle whose left and top
     * it should reach.
     */
    data class AnimatedView(
        val view: BRollItemView,
        val newIndex: Int,
        val newPosition: Rect,
    )
}
