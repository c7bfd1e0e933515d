/*
 * Drives the add-scene overlay through the view's message queue, so events arrive on the view's
 * thread. notifyAddToExistedGroup and notifyCreateGroup post a show, and notifyEmptyState
 * schedules a hide 500 ms later. lastAction tracks whether the overlay is shown, so each change is
 * reported once. A show request cancels any pending hide, so an empty state shorter than 500 ms
 * sends no hide/show pair.
 */
package com.beldarex.presentation.ui.broll.utils

import android.view.View
import androidx.core.view.doOnDetach

internal class BRollToastInteractionManager(
    private val view: View,
    var interaction: BRollToastInteraction? = null
) {

    private var pendingAction: Runnable? = null
    private var lastAction: Boolean = false

    private val emptyAction: Runnable = Runnable {
        // Drops a still-queued show so it cannot reopen the overlay after this hide.
        pendingAction?.also { view.removeCallbacks(it) }
        if (lastAction) {
            interaction?.notifyBRollToast(BRollToastEvent.AddSceneOverlay(false))
            lastAction = false
        }
    }

    init {
        view.doOnDetach {
            pendingAction?.also { view.removeCallbacks(it) }
        }
    }

    private fun cancelEmptyAction() {
        view.removeCallbacks(emptyAction)
    }

    fun notifyAddToExistedGroup() {
        cancelEmptyAction()

        val actionToPerform = Runnable {
            if (!lastAction) {
                interaction?.notifyBRollToast(BRollToastEvent.AddSceneOverlay(true))
                lastAction = true
            }
        }
        view.post(actionToPerform)
        // Only the latest show is tracked; an older queued one does nothing once lastAction is
        // true.
        pendingAction = actionToPerform
    }

    fun notifyCreateGroup() {
        cancelEmptyAction()

        val actionToPerform = Runnable {
            if (!lastAction) {
                interaction?.notifyBRollToast(BRollToastEvent.AddSceneOverlay(true))
                lastAction = true
            }
        }
        view.post(actionToPerform)
        pendingAction = actionToPerform
    }

    fun notifyEmptyState() {
        // Repeated calls queue copies; cancelEmptyAction removes all of them, and lastAction stops
        // duplicates re-notifying.
        view.postDelayed(emptyAction, 500)
    }
}
