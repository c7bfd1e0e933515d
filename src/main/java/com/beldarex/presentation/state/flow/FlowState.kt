package com.beldarex.presentation.state.flow

/**
 * [FlowState] represents a state on fragments.
 */
interface FlowState
