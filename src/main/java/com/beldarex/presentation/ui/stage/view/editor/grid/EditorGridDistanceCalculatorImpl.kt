/*
 * Sends each grid item to the matching top-level distance function, chosen by its concrete type.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

internal class EditorGridDistanceCalculatorImpl : EditorGridDistanceCalculator {
    override fun calculate(movingElement: MovingElement, item: GridItem): Float {
        // This when has no else branch, so GridLine and GridCenter must cover every GridItem
        // subtype.
        return when (item) {
            is GridLine -> {
                distance(item, movingElement)
            }
            is GridCenter -> {
                distance(item, movingElement)
            }
        }
    }
}
