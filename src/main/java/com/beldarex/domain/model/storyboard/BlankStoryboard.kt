/*
 * Holds the two string identifiers of a storyboard as an immutable value.
 */
package com.beldarex.domain.model.storyboard

data class BlankStoryboard(
    val vsid: String,
    val storyboardId: String,
)
