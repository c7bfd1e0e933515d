/*
 * Builds the preview draft entry for a storyboard that is starting to upload.
 */
@file:JvmName("StoryboardViewModelKt")

package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.storyboard.StoryboardModel

fun StoryboardModel.toDraftPreview(
    vsid: String,
    storyboardId: String?
): PreviewDraft {
    // A null project name becomes empty, and the thumbnail comes from the first scene or is empty
    // when there are none. Status starts as Uploading(0).
    return PreviewDraft(
        vsid = vsid,
        name = projectName ?: "",
        hash = vsHash,
        thumbnail = scenes.firstOrNull()?.thumb.orEmpty(),
        tier = null,
        status = PreviewDraftStatus.Uploading(0),
        hasWatermark = false,
        url = null,
        storyboardId = storyboardId
    )
}
