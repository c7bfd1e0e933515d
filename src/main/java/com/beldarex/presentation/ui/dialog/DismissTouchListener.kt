/*
 * Dismisses the given SingleStoryDialogFragment on every touch event the attached view delivers,
 * for kind 0 or 1.
 */
package com.beldarex.presentation.ui.dialog

import android.view.MotionEvent
import android.view.View

class DismissTouchListener(private val kind: Int, private val target: Any) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> (target as SingleStoryDialogFragment).dismiss()
            1 -> (target as SingleStoryDialogFragment).dismiss()
            else -> throw kotlin.NullPointerException()
        }
        // Returning true marks each event consumed.
        return true
    }
}
