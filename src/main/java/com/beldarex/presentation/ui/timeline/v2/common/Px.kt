package com.beldarex.presentation.ui.timeline.v2.common

/**
 * A length in pixels.
 */
typealias Px = Int
