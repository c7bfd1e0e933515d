/*
 * Converts between presentation StoryItem media entries and the domain StoryMedia model, and
 * creates the business-info config entry. Images and videos map field by field in both directions,
 * and on the way back the isVideo flag picks the subtype. The image round trip does not keep every
 * field: going out, source becomes an empty URI string, and coming back, duration, source and
 * bitrate are not passed to ImageItem.
 */
@file:JvmName("StoryItemKt")

package com.beldarex.presentation.ui.creation.model

import android.net.Uri
import com.beldarex.domain.model.StoryMedia
import com.beldarex.presentation.R
import java.util.UUID

// Images have no source, so an empty URI string is used; bitrate keeps its default.
fun StoryItem.MediaItem.ImageItem.toImageStoryMedia(): StoryMedia = StoryMedia(
    id = id,
    path = path,
    externalId = externalId,
    size = size,
    thumb = thumb,
    name = name,
    isVideo = false,
    uuid = uuid,
    text = text,
    isSelected = isSelected,
    width = width,
    height = height,
    duration = null,
    isRecent = isRecent,
    accessToken = accessToken,
    creationDate = creationDate,
    modifiedDate = modifiedDate,
    source = Uri.EMPTY.toString()
)

/**
 * Unlike images, videos carry duration, source and bitrate across, and isVideo is true so
 * toMediaItem rebuilds a VideoItem.
 */
fun StoryItem.MediaItem.VideoItem.toVideoStoryMedia(): StoryMedia = StoryMedia(
    id = id,
    path = path,
    externalId = externalId,
    size = size,
    thumb = thumb,
    name = name,
    isVideo = true,
    uuid = uuid,
    text = text,
    isSelected = isSelected,
    width = width,
    height = height,
    duration = duration,
    isRecent = isRecent,
    accessToken = accessToken,
    creationDate = creationDate,
    modifiedDate = modifiedDate,
    source = source,
    bitrate = bitrate
)

/**
 * This when is an expression with no else branch, so the compiler requires a branch for every
 * MediaItem subtype.
 */
fun StoryItem.MediaItem.toStoryMedia(): StoryMedia = when (this) {
    is StoryItem.MediaItem.ImageItem -> toImageStoryMedia()
    is StoryItem.MediaItem.VideoItem -> toVideoStoryMedia()
}

/**
 * Domain isRecent feeds isRecentItem, and isSelected feeds isVideoSelected or isImageSelected,
 * depending on the branch.
 */
fun StoryMedia.toMediaItem(): StoryItem.MediaItem = if (isVideo) {
    StoryItem.MediaItem.VideoItem(
        id = id,
        externalId = externalId,
        size = size,
        thumb = thumb,
        name = name,
        duration = duration,
        uuid = uuid,
        text = text,
        width = width,
        height = height,
        isRecentItem = isRecent,
        source = source,
        bitrate = bitrate,
        isVideoSelected = isSelected,
        path = path,
        creationDate = creationDate,
        modifiedDate = modifiedDate,
        accessToken = accessToken
    )
} else {
    StoryItem.MediaItem.ImageItem(
        id = id,
        externalId = externalId,
        size = size,
        thumb = thumb,
        name = name,
        uuid = uuid,
        text = text,
        width = width,
        height = height,
        isRecentItem = isRecent,
        isImageSelected = isSelected,
        path = path,
        creationDate = creationDate,
        modifiedDate = modifiedDate,
        accessToken = accessToken
    )
}

/**
 * Each call builds a BusinessInfo with a fresh random UUID string as its id, plus fixed drawable
 * and string resources.
 */
fun assembleBusinessInfo(): StoryItem.ConfigItem.BusinessInfo =
    StoryItem.ConfigItem.BusinessInfo(UUID.randomUUID().toString(), R.drawable.ic_branded, R.string.core_story_config_item_info_text)
