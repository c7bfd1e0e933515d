/*
 * Lists the actions that an entry in the scene edit menu can represent.
 */
package com.beldarex.presentation.ui.stage.view

enum class EditMenuItemType {
    AUTO_LAYOUT,
    DUPLICATE,
    HIDE,
    SHOW,
    DELETE
}
