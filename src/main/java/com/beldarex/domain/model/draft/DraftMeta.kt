/*
 * Holds metadata for one draft: vsid and the media fields are fixed, while title, styling, track
 * and the three set-flag strings can change.
 */
package com.beldarex.domain.model.draft

class DraftMeta(
    val vsid: String,
    var draftTitle: String,
    val mediaOrder: String,
    val mediaMessages: String?,
    var orientation: String?,
    var duration: Int?,
    var styleId: Int?,
    var primaryColor: String?,
    var secondaryColor: String?,
    var defaultColor: String?,
    var fontName: String?,
    var trackId: String,
    var trackUploadedHash: String?,
    var setLogo: String,
    var setBcard: String,
    var setBrandingActive: String
)
