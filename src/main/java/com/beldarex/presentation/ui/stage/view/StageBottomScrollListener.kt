/*
 * Callback for a finished scroll, flagging whether the end was reached.
 */
package com.beldarex.presentation.ui.stage.view

internal interface StageBottomScrollListener {
    fun onScrollFinished(isEndReached: Boolean)
}
