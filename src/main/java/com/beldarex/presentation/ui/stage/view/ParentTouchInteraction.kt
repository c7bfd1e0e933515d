package com.beldarex.presentation.ui.stage.view

import android.view.View
import com.beldarex.presentation.ui.stage.view.editor.EditorView

/**
 * The pager side of a stage's touches: whether a scene may be touched now, and the touch lock a
 * stage takes while it keeps the gesture (a selected or pinched sticker).
 */
interface ParentTouchInteraction {

    fun isInteractionAllowed(sceneId: String): Boolean

    fun onTouchUp(owner: TouchEventOwner)

    /**
     * Gives the swipes back to the pager; the stage then reports an unlocked touch-up, which frees
     * the lock.
     */
    fun unlock(view: View) {
        (view as? EditorView)?.swipesEnabled = true
    }
}

/**
 * A view reporting a touch-up: isTouchLocked keeps the lock for its containerView.
 */
interface TouchEventOwner {
    val containerView: View
    val isTouchLocked: Boolean
}

/**
 * Takes the lock for a touch on no element; it starts no interaction.
 */
class EmptyTouchAllowedOwner(override val containerView: View) : TouchEventOwner {
    override val isTouchLocked: Boolean = true
}
