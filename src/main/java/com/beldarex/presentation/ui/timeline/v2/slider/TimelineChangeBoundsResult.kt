/*
 * Outcome of a bounds change; ZERO_OFFSET counts as not a failure, but not as a change.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

enum class TimelineChangeBoundsResult {
    SUCCESS,
    FAILURE,
    PARTIAL_SUCCESS,
    ZERO_OFFSET;

    val isNotFailure: Boolean get() = this != FAILURE

    val isSuccessWithChanges: Boolean get() = this == SUCCESS || this == PARTIAL_SUCCESS
}
