/*
 * Lists the toolbar's modes: a default mode and three selection states.
 */
package com.beldarex.presentation.ui.base.view

enum class ToolbarState {
    DEFAULT,
    STICKER_SELECTED,
    MEDIA_SELECTED,
    UNDO_REDO_SELECTED
}
