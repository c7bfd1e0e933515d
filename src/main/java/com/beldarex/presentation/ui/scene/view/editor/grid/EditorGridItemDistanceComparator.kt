/*
 * Sorts grid items by ascending distance between the manager's moving element and each item, using
 * the manager's distance calculator.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

class EditorGridItemDistanceComparator(
    private val manager: EditorGridManager
) : Comparator<GridItem> {

    override fun compare(item1: GridItem, item2: GridItem): Int = compareValues(
        manager.distanceCalculator.calculate(manager.movingElement, item1),
        manager.distanceCalculator.calculate(manager.movingElement, item2)
    )

}
