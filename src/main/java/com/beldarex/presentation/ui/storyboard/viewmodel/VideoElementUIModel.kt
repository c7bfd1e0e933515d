/*
 * Holds per-element video data for the UI; muted can change in place.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

class VideoElementUIModel(
    val id: String,
    var muted: Boolean,
    val sourceHash: String,
    val startTime: Float
)
