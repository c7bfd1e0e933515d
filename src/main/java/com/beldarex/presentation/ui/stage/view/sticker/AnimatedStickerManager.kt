/*
 * Drives entrance animations for sticker views, keeping one AnimatedStickerManager per view in a
 * view tag. playAnimation creates or reuses that manager, which snapshots the view's alpha and
 * scale, animates a 0..1 fraction into them, and restores the snapshot when the animator ends or
 * is cancelled. A second tag holds a Boolean flag that play sets and finish clears;
 * isStickerAnimating reads it. A detach listener cancels the manager and drops it from the tag, so
 * a view that is attached again starts with a new manager.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.presentation.R

/**
 * Reads the flag tag; when it holds no Boolean, false is written into it and false returned early,
 * so the trailing !! is reached only with a value.
 */
fun <T> T.isStickerAnimating(): Boolean where T : View, T : AnimatedSticker =
    (getTag(R.id.animatedStickerCurrentState) as? Boolean).also {
        if (it == null) {
            updateAnimationState(isAnimating = false)
            return false
        }
    }!!

fun <T> T.playAnimation(animation: StickerAnimation) where T : View, T : AnimatedSticker {
    if (isAnimationDisabled) {
        return
    }
    // The manager lives in the view tag, so repeated calls on the same view share it and each new
    // play cancels the previous one.
    val manager: AnimatedStickerManager<T> = getTag(R.id.animatedStickerManager) as? AnimatedStickerManager<T> ?: let {
        val switcherManager = AnimatedStickerManager<T>(this)
        setTag(R.id.animatedStickerManager, switcherManager)
        switcherManager
    }
    with(this) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                manager.cancel()
                setTag(R.id.animatedStickerManager, null)
                removeOnAttachStateChangeListener(this)
            }
        })
    }
    manager.play(animation)
}

/**
 * Stores the flag that isStickerAnimating reads.
 */
private fun <T> T.updateAnimationState(isAnimating: Boolean) where T : View, T : AnimatedSticker =
    setTag(R.id.animatedStickerCurrentState, isAnimating)

/**
 * Plays one sticker animation at a time on its view: FADE fades in, STAMP drops from a larger size,
 * POP grows from nothing past full size and settles. The view's end state is restored when the
 * animation ends or is cancelled, and the view is told when it has ended.
 */
class AnimatedStickerManager<T>(private val view: T) where T : View, T : AnimatedSticker {

    // End values are captured when play starts and written back by finish.
    private var animator: ValueAnimator? = null
    private var endAlpha = 1f
    private var endScaleX = 1f
    private var endScaleY = 1f

    fun play(animation: StickerAnimation) {
        // Cancelling first runs finish for any running animation, restoring its end values, so the
        // values captured below are not mid-animation ones.
        cancel()
        if (animation == StickerAnimation.NONE) {
            view.onStickerAnimated()
            return
        }
        endAlpha = view.alpha
        endScaleX = view.scaleX
        endScaleY = view.scaleY
        view.updateAnimationState(isAnimating = true)
        // The animator yields the interpolated fraction over 400 ms; FADE, having no case of its
        // own, gets a linear curve.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = when (animation) {
                StickerAnimation.STAMP -> CubicInInterpolator()
                StickerAnimation.POP -> OvershootInterpolator()
                else -> LinearInterpolator()
            }
            addUpdateListener {
                val fraction = it.animatedValue as Float
                when (animation) {
                    StickerAnimation.FADE -> view.alpha = endAlpha * fraction
                    StickerAnimation.STAMP -> {
                        // STAMP shrinks from twice the end scale: fraction 0 gives 2x, 0.5 gives
                        // 1.5x, 1 gives 1x.
                        val scale = STAMP_START_SCALE - (STAMP_START_SCALE - 1f) * fraction
                        view.scaleX = endScaleX * scale
                        view.scaleY = endScaleY * scale
                        // Alpha is clamped so it never goes below zero or above endAlpha even if
                        // the interpolated value leaves 0..1.
                        view.alpha = endAlpha * fraction.coerceIn(0f, 1f)
                    }
                    else -> {
                        // Every other animation grows from zero scale; for POP the overshoot curve
                        // pushes the fraction past 1 before settling, e.g. 1.1 gives 110% of the
                        // end scale.
                        view.scaleX = endScaleX * fraction
                        view.scaleY = endScaleY * fraction
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
            })
            start()
        }
    }

    fun cancel() {
        // Cancelling ends the animator, whose end listener restores the view.
        animator?.cancel()
        animator = null
    }

    // Runs on both normal end and cancel, so the view always returns to its snapshot and the
    // sticker is notified either way.
    private fun finish() {
        view.alpha = endAlpha
        view.scaleX = endScaleX
        view.scaleY = endScaleY
        view.updateAnimationState(isAnimating = false)
        view.onStickerAnimated()
    }

    private companion object {
        const val ANIMATION_DURATION_MS = 400L
        const val STAMP_START_SCALE = 2f
    }
}
