package com.beldarex.engagement.presentation.util

import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.draft.DraftItemStatus
import com.beldarex.engagement.domain.model.templates.Template

/**
 * Drafts made from a template always start incomplete (a draft, status DRFT); the duplicate's hash
 * becomes the draft's hash and orientation is stored as its string value.
 */
internal fun Template.toDraft(
    vsid: String,
    hash: String
): Draft {
    return Draft(
        vsid = vsid,
        title = name,
        thumb = thumbnail,
        hasWatermark = false,
        status = DraftItemStatus.DRFT.name,
        ornt = orientation.stringValue,
        hash = hash,
        videoDirectUrl = directUrl
    )
}
