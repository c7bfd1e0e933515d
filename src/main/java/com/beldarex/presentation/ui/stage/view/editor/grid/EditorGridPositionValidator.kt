/*
 * Contract for turning a raw view position into one aligned with a grid item.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.PointF
import android.view.View

internal interface EditorGridPositionValidator {

    fun validate(view: View, x: Float, y: Float, item: GridItem): PointF
}
