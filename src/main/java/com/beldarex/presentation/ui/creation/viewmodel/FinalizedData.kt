/*
 * Pairs a DraftUIModel with a flag for opening the rendering screen.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.presentation.ui.creation.model.DraftUIModel

data class FinalizedData(
    val model: DraftUIModel,
    val openRenderingScreen: Boolean
)
