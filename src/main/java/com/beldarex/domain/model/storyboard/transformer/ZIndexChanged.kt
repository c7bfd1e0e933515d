/*
 * Carries one requested z-index for one element, keyed by element id.
 */
package com.beldarex.domain.model.storyboard.transformer

data class ZIndexChanged(val elementId: String, val zIndex: Int)
