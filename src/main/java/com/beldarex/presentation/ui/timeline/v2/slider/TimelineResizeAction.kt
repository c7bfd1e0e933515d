/*
 * Describes a drag on one edge of a timeline item: which side is moved, whether it trims or
 * expands, and by how much.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import kotlin.jvm.JvmInline

sealed interface TimelineResizeAction {
    /**
     * The resize functions return ZERO_OFFSET for 0, and otherwise scale this value by the
     * thumbnail width into a duration.
     */
    val offset: Int

    @JvmInline
    value class TrimLeft(override val offset: Int) : TimelineResizeAction

    @JvmInline
    value class TrimRight(override val offset: Int) : TimelineResizeAction

    @JvmInline
    value class ExpandLeft(override val offset: Int) : TimelineResizeAction

    @JvmInline
    value class ExpandRight(override val offset: Int) : TimelineResizeAction
}
