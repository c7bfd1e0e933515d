/*
 * Pairs a target position with whether scrolling to it is animated.
 */
package com.beldarex.presentation.ui.stage

data class SceneScroll(
    val position: Int,
    val smoothScroll: Boolean
)
