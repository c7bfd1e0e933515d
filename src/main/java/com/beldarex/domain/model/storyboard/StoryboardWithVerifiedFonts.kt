package com.beldarex.domain.model.storyboard

/**
 * @param storyboardModel model of storyboard
 * @param deprecatedFonts list with deprecated font names
 */
data class StoryboardWithVerifiedFonts(
    val storyboardModel: StoryboardModel?,
    val deprecatedFonts: List<String>?
)
