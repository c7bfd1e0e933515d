/*
 * Callbacks around moving a view; when validatePosition returns null, the drawer draws nothing.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.PointF
import android.view.View

interface EditorGridOwner {

    fun onPreMove(view: View)

    fun onMoving(view: View)

    fun onMoved()

    fun validatePosition(view: View) : PointF?
}
