package com.beldarex.presentation.ui.stage.view.editor.grid

/**
 * Single-method hook for starting a vibration of a given duration.
 */
interface EditorGridVibrationFeedback {
    fun vibrate(duration: Long)
}
