/*
 * Declares a drawer that snapshots a view when a move starts, draws that snapshot during the move
 * and releases it afterwards.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Canvas
import android.view.View

interface EditorGridMovingItemDrawer {

    fun draw(canvas: Canvas)
    val isDrawAvailable: Boolean

    fun setOwner(owner: EditorGridOwner)

    fun setMatrixCalculator(matrixCalculator: EditorGridMatrixCalculator)

    fun prepare(view: View)

    fun release()

}
