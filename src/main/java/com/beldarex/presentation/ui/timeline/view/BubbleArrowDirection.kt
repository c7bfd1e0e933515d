/*
 * Arrow placements that Bubble.initPath can build; only bottom-centre exists.
 */
package com.beldarex.presentation.ui.timeline.view

enum class BubbleArrowDirection(private val value: Int) {
    BOTTOM_CENTER(0)
}
