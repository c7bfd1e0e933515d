package com.beldarex.presentation.ui.stage.view.sticker

import android.view.View
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.presentation.R

/**
 * A missing state tag is treated as not animating and is stored as false, so later reads find a
 * value.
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
    // One manager per view, kept in a tag so repeated plays reuse it instead of starting a second
    // one.
    val manager: AnimatedStickerManager<T> = getTag(R.id.animatedStickerManager) as? AnimatedStickerManager<T> ?: let {
        val switcherManager = AnimatedStickerManager<T>(this)
        setTag(R.id.animatedStickerManager, switcherManager)
        switcherManager
    }
    with(this) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            // On detach the manager is cancelled and dropped, so the next play after reattach
            // builds a fresh one.
            override fun onViewDetachedFromWindow(v: View) {
                manager.cancel()
                setTag(R.id.animatedStickerManager, null)
                removeOnAttachStateChangeListener(this)
            }
        })
    }
    manager.play(animation)
}

private fun <T> T.updateAnimationState(isAnimating: Boolean) where T : View, T : AnimatedSticker =
    setTag(R.id.animatedStickerCurrentState, isAnimating)
