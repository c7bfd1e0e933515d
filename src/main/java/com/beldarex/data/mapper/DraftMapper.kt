/*
 * Maps draft-related API responses to domain models. toDraft copies fields one to one, apart from
 * merging two watermark flags and renaming the vimeo id. toProcessingDraft takes the vsid from the
 * caller and puts defaults in place of missing values.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.DraftJson
import com.beldarex.data.api.entity.response.DuplicateDraftResponse
import com.beldarex.data.api.entity.response.ProcessingDraftResponse
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.draft.DuplicateDraftModel
import com.beldarex.domain.model.processing.ProcessingDraft

fun DraftJson.toDraft(): Draft {
    return Draft(
        vsid = vsid,
        thumb = thumb,
        title = title,
        hasWatermark = hasWatermark == true || watermark == true,
        hash = hash,
        status = status,
        thumbNpt = thumbNpt,
        url = url,
        ornt = ornt,
        thumbExtraLarge = thumbExtraLarge,
        thumbPortrait = thumbPortrait,
        thumbListView = thumbListView,
        thumbLandscape = thumbLandscape,
        playThumb = playThumb,
        isCreator = isCreator,
        date = date,
        videoProportion = videoProportion,
        videoDirectUrl = videoDirectUrl,
        landscape = landscape,
        portrait = portrait,
        square = square,
        canConvertToStoryboard = canConvertToStoryboard,
        track = track,
        canTweakTimeLine = canTweakTimeLine,
        inCreatorTimeline = inCreatorTimeline,
        creator = creator,
        isLike = isLike,
        inCreatorAlbums = inCreatorAlbums,
        comments = comments,
        likes = likes,
        shareUrl = shareUrl,
        instagramShare = instagramShare,
        showDuplicate = showDuplicate,
        canDuplicate = canDuplicate,
        planType = planType,
        uhash = uhash,
        following = following,
        isPublic = isPublic,
        views = views,
        rate = rate,
        vimeoId = vimeoVideoId
    )
}

fun DuplicateDraftResponse.toDuplicateDraft(): DuplicateDraftModel {
    return DuplicateDraftModel(
        hash = hash,
        vsid = vsid,
    )
}

/**
 * The vsid comes from the caller, not the response. A null step, thumb or hash becomes "", a null
 * progress, width or height becomes 0, and a null hasWatermark becomes false. sessionStatus, url
 * and storyboardId are passed through as they are.
 */
fun ProcessingDraftResponse.toProcessingDraft(vsid: String): ProcessingDraft {
    return ProcessingDraft(
        vsid = vsid,
        sessionStatus = sessionStatus,
        step = step ?: "",
        progress = progress ?: 0,
        thumb = thumb ?: "",
        url = url,
        hash = hash ?: "",
        hasWatermark = hasWatermark ?: false,
        width = width ?: 0,
        height = height ?: 0,
        storyboardId = storyboardId
    )
}
