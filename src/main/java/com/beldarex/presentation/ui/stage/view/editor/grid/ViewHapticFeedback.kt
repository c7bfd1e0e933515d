/*
 * Gives grid feedback as a clock-tick haptic on the given view.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.view.HapticFeedbackConstants
import android.view.View

internal class ViewHapticFeedback(private val view: View) : EditorGridVibrationFeedback {
    /**
     * The duration argument is not used; the tick comes from the view.
     */
    override fun vibrate(duration: Long) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
}
