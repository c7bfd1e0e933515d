/*
 * Holds one creation draft as a flat immutable record: identifiers, title, style and colour
 * choices, font, track, branding flags, media, and two string lists for arrangement.
 */
package com.beldarex.data.dao.entity

/**
 * As a data class, equality and copy cover every field, list contents included.
 */
data class CreationEntity(
    val vsid: String,
    val draftTitle: String,
    val orientation: String?,
    val duration: Int?,
    val styleId: Int,
    val styleName: String?,
    val primaryColor : String?,
    val secondaryColor : String?,
    val defaultColor : String?,
    val fontName : String?,
    val trackId: String,
    val trackUploadedHash: String?,
    val brandAvailability: Int,
    val brandLogoState: Boolean,
    val businessCardEnabled: Boolean,
    val media : List<StoryMediaStorageModel>,
    val arrangeType: String?,
    val selectedArrangeList: List<String>,
    val manualArrangeList: List<String>,
)
