/*
 * Holds a mutable alpha value, fully opaque by default.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

internal data class ViewAttributes(
    var alpha: Float = 1.0f
)
