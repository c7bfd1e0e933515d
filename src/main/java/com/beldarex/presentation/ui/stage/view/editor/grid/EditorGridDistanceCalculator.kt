/*
 * Declares how to measure a moving element's distance from one grid item.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

interface EditorGridDistanceCalculator {
    fun calculate(movingElement: MovingElement, item: GridItem): Float
}
