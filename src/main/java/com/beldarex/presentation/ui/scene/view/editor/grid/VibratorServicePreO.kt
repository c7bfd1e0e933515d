/*
 * Vibrates through the older duration-only Vibrator call.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.annotation.SuppressLint
import android.os.Vibrator

/**
 * This only suppresses lint's permission check; the app still needs the VIBRATE permission at
 * runtime.
 */
@SuppressLint("MissingPermission")
class VibratorServicePreO(private val vibrator: Vibrator) : EditorGridVibrationFeedback {

    override fun vibrate(duration: Long) {
        vibrator.vibrate(duration)
    }

}
