/*
 * Gives a clock-tick haptic effect through the view and ignores the requested duration.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticFeedback(private val view: View) : EditorGridVibrationFeedback {

    override fun vibrate(duration: Long) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }

}
