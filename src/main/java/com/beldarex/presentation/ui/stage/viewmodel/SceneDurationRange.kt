/*
 * Holds a scene duration span as a pair of floats, from and to.
 */
package com.beldarex.presentation.ui.stage.viewmodel

data class SceneDurationRange(
    val from: Float,
    val to: Float,
)
