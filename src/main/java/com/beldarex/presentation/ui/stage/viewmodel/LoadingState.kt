/*
 * Pairs a loading flag with a layout id that may be null.
 */
package com.beldarex.presentation.ui.stage.viewmodel

data class LoadingState(
    val isLoading: Boolean,
    val layoutId: Int?
)
