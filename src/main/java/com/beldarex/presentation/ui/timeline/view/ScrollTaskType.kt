/*
 * Marks which auto-scroll runnable the timeline control view has running, if any.
 */
package com.beldarex.presentation.ui.timeline.view

enum class ScrollTaskType {
    NONE,
    FORWARD,
    BACKWARD
}
