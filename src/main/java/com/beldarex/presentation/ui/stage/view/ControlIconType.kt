/*
 * The three styles a control icon can take.
 */
package com.beldarex.presentation.ui.stage.view

enum class ControlIconType {
    ICON, DYNAMIC_TEXT, ICON_WITH_COLOR
}
