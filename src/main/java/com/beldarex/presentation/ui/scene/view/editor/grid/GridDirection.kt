/*
 * The orientation of a GridLine: horizontal lines snap y, vertical lines snap x.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

enum class GridDirection {
    HORIZONTAL,
    VERTICAL,
}
