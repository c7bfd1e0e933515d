/*
 * Orientation of a grid line: HORIZONTAL lines set y and VERTICAL lines set x.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

enum class GridDirection {
    HORIZONTAL,
    VERTICAL
}
