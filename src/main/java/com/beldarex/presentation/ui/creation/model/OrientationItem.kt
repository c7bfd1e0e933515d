/*
 * Holds an optional card view, an aspect ratio string and a mutable selection flag.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.presentation.ui.storyboard.view.SquareCardView

data class OrientationItem(
    val view: SquareCardView?,
    val aspectRatio: String,
    var isSelected: Boolean
)
