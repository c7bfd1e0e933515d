/*
 * Vibrates for the given milliseconds at default amplitude through VibrationEffect, which exists
 * only from API 26.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.annotation.TargetApi
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * TargetApi only silences lint, so callers must choose this class only on API 26 or later.
 */
@TargetApi(Build.VERSION_CODES.O)
class VibratorService(private val vibrator: Vibrator) : EditorGridVibrationFeedback {

    override fun vibrate(duration: Long) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    }

}
