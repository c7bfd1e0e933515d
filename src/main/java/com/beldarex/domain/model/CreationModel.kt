/*
 * Holds a creation's settings as mutable properties: style, colours, font, track, brand options,
 * media and arrangement lists, serialized by Moshi through a generated adapter.
 */
package com.beldarex.domain.model

import com.squareup.moshi.JsonClass

/**
 * Non-null properties such as vsid, trackId and the lists have no defaults, so they must be
 * present when parsed.
 */
@JsonClass(generateAdapter = true)
data class CreationModel(
    var vsid: String,
    var draftTitle: String,
    var orientation: String?,
    var duration: Int?,
    var styleId: Int,
    var styleName: String?,
    var primaryColor: String?,
    var secondaryColor: String?,
    var defaultColor: String?,
    var fontName: String?,
    var trackId: String,
    var trackUploadedHash: String?,
    var brandAvailability: Int,
    var brandLogoState: Boolean,
    var businessCardEnabled: Boolean,
    var media: List<StoryMedia>,
    var arrangeType: String?,
    var selectedArrangeList: List<String>,
    var manualArrangeList: List<String>,
)
