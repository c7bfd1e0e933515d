/*
 * Plays a one-shot vibration of the requested duration at the default amplitude through the system
 * Vibrator.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.RequiresApi

/**
 * VibrationEffect needs API level 26, so callers must check the version first.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal class VibratorService(private val vibrator: Vibrator) : EditorGridVibrationFeedback {
    override fun vibrate(duration: Long) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
