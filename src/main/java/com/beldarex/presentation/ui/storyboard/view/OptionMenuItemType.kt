/*
 * Lists the actions that a scene option menu row can stand for.
 */
package com.beldarex.presentation.ui.storyboard.view

enum class OptionMenuItemType {
    DUPLICATE,
    HIDE,
    SHOW,
    EDIT,
    DELETE,
    MUTE,
    UNMUTE,
    BREAK_AROLL,
}
