/*
 * Receives a dragged view's move start, progress and end, and returns its snapped position or
 * null.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.PointF
import android.view.View

interface EditorGridOwner {

    fun onPreMove(view: View)

    fun onMoving(view: View)

    fun onMoved()

    fun validatePosition(view: View): PointF?

}
