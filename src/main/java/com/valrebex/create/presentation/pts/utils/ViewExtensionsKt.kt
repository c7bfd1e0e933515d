/*
 * Animates a view's height and alpha together to hide or show it, keeping the running AnimatorSet
 * in the view's tag so the next call can cancel it. collapse shrinks from the last measured height
 * to 1 px and then calls gone(). expand measures the full content height and grows from 1 px to
 * it. The height animation runs for the platform short animation time.
 */
package com.valrebex.create.presentation.pts.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View

import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible

/**
 * Animate collapse view
 */
internal fun View.collapse() {
    // Use tag as animation state
    (tag as? AnimatorSet)?.cancel()

    // This is the last measured height, so a view that was never measured animates from 0 to 1.
    val initialHeight = measuredHeight

    val collapse = AnimatorSet()

    // The animation stops at 1, not 0; gone() in the end listener hides the view.
    val heightAnimator = ValueAnimator.ofInt(initialHeight, 1).apply {
        duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        addUpdateListener {
            with(layoutParams) {
                height = it.animatedValue as Int
                requestLayout()
            }
        }
    }
    val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        addUpdateListener {
            alpha = it.animatedValue as Float
        }
    }

    collapse.playTogether(heightAnimator, alphaAnimator)

    collapse.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // Cancelling also sends onAnimationEnd, so a collapse cancelled by expand still runs
            // gone() and clears the tag.
            gone()
            tag = null
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    })

    tag = collapse

    collapse.start()
}

/**
 * Animate expand view
 */
internal fun View.expand() {
    (tag as? AnimatorSet)?.let {
        // The cancelled collapse has just called gone(), so visible() below must run after this.
        it.cancel()
        tag = null
    }

    // UNSPECIFIED lets the view report its full content height whatever its parent allows.
    measure(
        View.MeasureSpec.UNSPECIFIED,
        View.MeasureSpec.UNSPECIFIED
    )

    val targetHeight = measuredHeight

    // No size - show immediately
    if (targetHeight == 0) {
        visible()
        return
    }

    // Start from a minimal height before becoming visible
    layoutParams.height = 1

    visible()

    val expand = AnimatorSet()

    val heightAnimator = ValueAnimator.ofInt(1, targetHeight).apply {
        duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        addUpdateListener {
            with(layoutParams) {
                height = it.animatedValue as Int
                requestLayout()
            }
        }
    }

    val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener {
            alpha = it.animatedValue as Float
        }
    }

    expand.playTogether(heightAnimator, alphaAnimator)

    expand.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            tag = null
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })

    tag = expand

    expand.start()
}
