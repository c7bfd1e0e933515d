/*
 * Adjusts a view's proposed x, y position to fit one grid item.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.PointF
import android.view.View

interface EditorGridPositionValidator {

    fun validate(view: View, x: Float, y: Float, item: GridItem): PointF

}
