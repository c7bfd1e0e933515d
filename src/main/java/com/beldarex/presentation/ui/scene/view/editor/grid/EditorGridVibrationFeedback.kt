/*
 * A short feedback pulse; implementations may ignore the duration.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

interface EditorGridVibrationFeedback {

    fun vibrate(duration: Long)

}
