/*
 * Groups one draft's settings, such as its media, style, colours, font, music track and branding
 * flags, into a single value.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.domain.model.StoryFilterArrangeType

/**
 * Nullable fields may be left out, but styleId, trackId and the three set-prefixed strings must
 * always be supplied.
 */
data class DraftPayload(
    val vsid: String,
    val vimeoVideoId: String?,
    val draftTitle: String,
    val media: List<StoryItem.MediaItem>,
    val orientation: String?,
    val duration: Int?,
    val styleId: Int,
    val primaryColor: String?,
    val secondaryColor: String?,
    val defaultColor: String?,
    val fontName: String?,
    val trackId: String,
    val trackUploadedHash: String?,
    val setLogo: String,
    val setBcard: String,
    val setBrandingActive: String,
    val arrangeType: StoryFilterArrangeType?
)
