package com.beldarex.presentation.ui.scene.view

import android.view.View

/*
 * Removes the runnable from runView when listenedView is detached from the window
 */
class DetachRunnableRemover(
    private val listenedView: View,
    private val unregisterAfterDetach: Boolean,
    private val runView: View,
    private val runnable: Runnable
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View?) {
        // ignored
    }

    /**
     * Runs on every detach; the runnable is removed even when the listener stays registered.
     */
    override fun onViewDetachedFromWindow(v: View?) {
        runView.removeCallbacks(runnable)
        // Unregistering keeps the listener from outliving one detach and holding the runnable.
        if (unregisterAfterDetach) {
            listenedView.removeOnAttachStateChangeListener(this)
        }
    }
}
