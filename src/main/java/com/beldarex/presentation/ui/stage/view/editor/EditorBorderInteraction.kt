/*
 * One callback asking the implementer to recompute its editor border.
 */
package com.beldarex.presentation.ui.stage.view.editor

interface EditorBorderInteraction {
    fun invalidateBorder()
}
