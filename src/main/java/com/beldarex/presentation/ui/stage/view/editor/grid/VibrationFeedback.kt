package com.beldarex.presentation.ui.stage.view.editor.grid

import android.os.Build
import android.os.Vibrator
import android.view.View
import androidx.core.content.ContextCompat

/**
 * The vibrator where the device has one (API 26 and later), otherwise the view's haptic feedback.
 */
fun View.buildVibrationFeedback(): EditorGridVibrationFeedback {
    val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
    return if (vibrator != null && vibrator.hasVibrator() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        VibratorService(vibrator)
    } else {
        ViewHapticFeedback(this)
    }
}
