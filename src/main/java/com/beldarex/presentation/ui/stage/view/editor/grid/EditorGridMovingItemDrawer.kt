/*
 * Contract for drawing a snapshot of a dragged view: prepare it, draw it while isDrawAvailable,
 * then release it.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Canvas
import android.view.View

internal interface EditorGridMovingItemDrawer {

    val isDrawAvailable: Boolean

    fun setOwner(owner: EditorGridOwner?)

    fun setMatrixCalculator(matrixCalculator: EditorGridMatrixCalculator?)

    fun prepare(view: View)

    fun draw(canvas: Canvas)

    fun release()
}
