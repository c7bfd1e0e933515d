/*
 * Wraps one chosen track as a FlowState, and equality comes from that track.
 */
package com.beldarex.presentation.ui.music

import com.beldarex.presentation.state.flow.FlowState
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel

data class MusicFlowState(val track: TrackUIModel) : FlowState {
    companion object
}
