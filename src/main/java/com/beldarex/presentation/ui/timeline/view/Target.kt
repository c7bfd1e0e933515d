/*
 * Names what a touch on the timeline controls grabbed: nothing, the left handle, the right handle,
 * or the frame.
 */
package com.beldarex.presentation.ui.timeline.view

enum class Target {
    NONE,
    CONTROL_LEFT,
    CONTROL_RIGHT,
    FRAME
}
