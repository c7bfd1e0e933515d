/*
 * Immutable snapshot of a storyboard's settings: its sound, theme, orientation, movie length and
 * optional template, project name, brand colors and font.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.brand.ColorsModel

data class StoryboardSafe(
    val id: String,
    val templateId: Int?,
    val responseId: String,
    val orientation: String,
    val sound: SoundSafe,
    val projectName: String?,
    val themeId: Int,
    val themeIcon: String,
    val themeSlideThumb: String?,
    val vsHash: String,
    val movieLength: Double,
    val brandColors: ColorsModel?,
    val extraDeprecatedColors: ColorsModel?,
    val brandFont: String?,
    val vimeoVideoId: String?,
)
