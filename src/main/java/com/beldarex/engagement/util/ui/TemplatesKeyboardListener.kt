/*
 * Turns keyboard visibility changes into two callbacks on the main looper: the state callback is
 * posted right away, and the header action gets the inverse state and is posted with no delay on
 * open or 200 ms later on close.
 */
package com.beldarex.engagement.util.ui

import android.os.Handler
import android.os.Looper

internal class TemplatesKeyboardListener(
    action: (needToCollapseHeader: Boolean) -> Unit,
    callBack: (isKeyboardOpen: Boolean) -> Unit
) {

    private var isKeyboardOpen = false

    private val handler = Handler(Looper.getMainLooper())

    private val actionRunnable = Runnable {
        action(isKeyboardOpen.not())
    }
    private val callbackRunnable = Runnable {
        callBack(isKeyboardOpen)
    }

    fun onVisibilityChanged(isOpen: Boolean) {
        // Cancels pending posts so only the latest change fires.
        removeCallbacks()
        val delay = if (isOpen) 0L else 200L
        this.isKeyboardOpen = isOpen
        handler.postDelayed(actionRunnable, delay)
        handler.post(callbackRunnable)
    }

    fun removeCallbacks() {
        handler.removeCallbacks(actionRunnable)
        handler.removeCallbacks(callbackRunnable)
    }
}
