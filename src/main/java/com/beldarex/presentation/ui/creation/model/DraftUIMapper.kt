/*
 * Converts a domain Draft into the DraftUIModel shown by the UI, filling many nullable fields with
 * defaults.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.domain.model.draft.Draft

/**
 * Copies each field by name. Nullable counts (views, comments, likes) become 0, nullable booleans
 * such as isLike become false, and nullable strings such as track or shareUrl become empty. For
 * those fields the UI model never holds null. Fields like thumb, rate and isPublic pass through
 * unchanged. The source property canTweakTimeLine maps to canTweakTimeline.
 */
fun Draft.toDraftUIModel(): DraftUIModel {
    return DraftUIModel(
        vsid = vsid,
        thumb = thumb,
        title = title,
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
        views = views ?: 0,
        rate = rate,
        canConvertToStoryboard = canConvertToStoryboard ?: false,
        hasWatermark = hasWatermark,
        track = track ?: "",
        canTweakTimeline = canTweakTimeLine ?: false,
        inCreatorTimeline = inCreatorTimeline ?: false,
        creator = creator ?: "",
        isLike = isLike ?: false,
        inCreatorAlbums = inCreatorAlbums ?: false,
        comments = comments ?: 0,
        likes = likes ?: 0,
        shareUrl = shareUrl ?: "",
        instagramShare = instagramShare ?: false,
        showDuplicate = showDuplicate ?: false,
        canDuplicate = canDuplicate ?: false,
        planType = planType ?: "",
        uhash = uhash ?: "",
        following = following ?: false,
        isPublic = isPublic
    )
}
