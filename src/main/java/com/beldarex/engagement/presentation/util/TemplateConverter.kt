package com.beldarex.engagement.presentation.util

import com.beldarex.domain.model.draft.Draft
import com.beldarex.engagement.domain.model.templates.Template

/**
 * Drafts made from a template always start incomplete; the hash becomes templateId and orientation
 * is stored as its string value.
 */
internal fun Template.toDraft(
    vsid: String,
    hash: String
): Draft {
    return Draft(
        vsid = vsid,
        name = name,
        thumbnailUrl = thumbnail,
        isCompleted = false,
        orientation = orientation.stringValue,
        templateId = hash,
        remoteUri = directUrl
    )
}
