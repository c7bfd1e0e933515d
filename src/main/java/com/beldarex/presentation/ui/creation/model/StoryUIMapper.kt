/*
 * Converts story media items to gallery asset UI models and back again. In the forward direction,
 * an item's externalId picks a cloud model with its own origin tag; otherwise its isRecent flag
 * picks a recent-uploads model, and anything else becomes a local camera-roll model. The reverse
 * converters rebuild ImageItem or VideoItem values from each model type. Dispatcher overloads over
 * the parent types use exhaustive when branches to pick the specific converter. Recent-upload
 * video durations are divided by 1000 going to the UI model and multiplied by 1000 coming back.
 */
package com.beldarex.presentation.ui.creation.model

import android.graphics.BitmapFactory
import android.net.Uri

import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

fun StoryItem.MediaItem.ImageItem.toAssetUIModel(): AssetUiModel {
    // The externalId checks run in order and the first match wins, so isRecent is only read when
    // the id is none of the three cloud ids. Cloud image models get Uri.EMPTY as source and
    // receive no width, height or size.
    return if (externalId == "getty_images") {
        AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
            id = id,
            source = Uri.EMPTY,
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            origin = "getty",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (externalId == "gphotos") {
        AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
            id = id,
            source = Uri.EMPTY,
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            origin = "gphoto",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (externalId == "vimeo") {
        AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
            id = id,
            source = Uri.EMPTY,
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            origin = "vimeo",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (isRecent) {
        // isVideo = false is what toStoryItem on the recent-uploads model later reads to rebuild
        // an ImageItem rather than a VideoItem.
        AssetUiModel.RecentUploadsAssetUiModel(
            id = id,
            externalId = externalId,
            source = Uri.EMPTY,
            path = path,
            thumbUrl = thumb,
            size = size,
            name = name,
            isVideo = false,
            creationDate = creationDate,
            uuid = uuid,
            origin = "medialib"
        )
    } else {
        // This is the fallback for every other image, so it is the only image branch that carries
        // the item's width, height and modifiedDate into the model.
        AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel(
            id = id,
            source = Uri.EMPTY,
            path = path,
            name = name,
            width = width,
            height = height,
            size = size,
            creationDate = creationDate,
            modifiedDate = modifiedDate,
            origin = "cameraroll",
            uuid = uuid
        )
    }
}

fun StoryItem.MediaItem.VideoItem.toAssetUIModel(): AssetUiModel {
    // Only "getty_videos" matches here, not the "getty_images" id used for images, so a video
    // carrying the image id falls through to the later branches.
    return if (externalId == "getty_videos") {
        AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            duration = duration,
            origin = "getty",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (externalId == "gphotos") {
        AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            duration = duration,
            origin = "gphoto",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (externalId == "vimeo") {
        AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumb,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            duration = duration,
            origin = "vimeo",
            creationDate = creationDate,
            uuid = uuid
        )
    } else if (isRecent) {
        // The recent-uploads model holds duration divided by 1000, e.g. 65000 becomes 65, and a
        // null duration stays null; the reverse converter multiplies it back by 1000.
        AssetUiModel.RecentUploadsAssetUiModel(
            id = id,
            externalId = externalId,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumb,
            size = size,
            isVideo = true,
            name = name,
            creationDate = creationDate,
            uuid = uuid,
            origin = "medialib",
            duration = duration?.div(1000)
        )
    } else {
        // modifiedDate is filled from creationDate here, not from the item's own modifiedDate, and
        // a null duration becomes 0.
        AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            name = name,
            width = width,
            height = height,
            size = size,
            creationDate = creationDate,
            modifiedDate = creationDate,
            origin = "cameraroll",
            duration = duration ?: 0,
            uuid = uuid,
            bitrate = bitrate
        )
    }
}

/**
 * In each branch, this is smart-cast to the concrete subtype, so the call resolves to the more
 * specific extension above rather than recursing into this one; the casts only widen the result
 * type.
 */
fun StoryItem.MediaItem.toAssetUIModel(): AssetUiModel {
    return when (this) {
        is StoryItem.MediaItem.ImageItem -> toAssetUIModel() as AssetUiModel
        is StoryItem.MediaItem.VideoItem -> toAssetUIModel() as AssetUiModel
    }
}

/**
 * The cloud model has no size field, so size is fixed at 0L, and modifiedDate reuses creationDate.
 */
fun AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel.toStoryItem(): StoryItem.MediaItem.ImageItem {
    return StoryItem.MediaItem.ImageItem(
        id = id,
        externalId = externalId,
        size = 0L,
        thumb = thumbUrl,
        path = path,
        name = name,
        creationDate = creationDate,
        modifiedDate = creationDate,
        uuid = uuid,
        accessToken = accessToken
    )
}

fun AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel.toStoryItem(): StoryItem.MediaItem.ImageItem {
    // Read only the image dimensions without decoding the bitmap
    val bmOptions = BitmapFactory.Options()
    // With inJustDecodeBounds set, decodeFile reads only the header, returns no bitmap and fills
    // outWidth and outHeight; if the file at path cannot be decoded, those stay at -1. This does
    // file I/O on the calling thread, and any width and height already in the model are ignored.
    bmOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, bmOptions)

    return StoryItem.MediaItem.ImageItem(
        id = id,
        externalId = externalId,
        path = path,
        name = name,
        width = bmOptions.outWidth,
        height = bmOptions.outHeight,
        creationDate = creationDate,
        modifiedDate = modifiedDate,
        size = size,
        thumb = thumbUrl,
        uuid = uuid
    )
}

/**
 * source goes back to a string through Uri.toString, the reverse of the Uri.parse used in the
 * forward converter; size is 0L because the model has none.
 */
fun AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel.toStoryItem(): StoryItem.MediaItem.VideoItem {
    return StoryItem.MediaItem.VideoItem(
        id = id,
        externalId = externalId,
        size = 0L,
        thumb = thumbUrl,
        path = path,
        name = name,
        uuid = uuid,
        source = source.toString(),
        accessToken = accessToken,
        duration = duration,
        creationDate = creationDate,
        modifiedDate = creationDate
    )
}

/**
 * Unlike the local image converter, this trusts the width and height stored in the model and reads
 * nothing from disk.
 */
fun AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel.toStoryItem(): StoryItem.MediaItem.VideoItem {
    return StoryItem.MediaItem.VideoItem(
        id = id,
        externalId = externalId,
        thumb = thumbUrl,
        path = path,
        name = name,
        uuid = uuid,
        creationDate = creationDate,
        duration = duration,
        modifiedDate = modifiedDate,
        source = source.toString(),
        width = width,
        height = height,
        size = size,
        bitrate = bitrate
    )
}

/**
 * The same smart-cast dispatch as the media-item overload: each branch calls the concrete
 * converter for that cloud subtype.
 */
fun AssetUiModel.CloudAssetUiModel.toStoryItem(): StoryItem.MediaItem {
    return when (this) {
        is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel -> toStoryItem() as StoryItem.MediaItem
        is AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel -> toStoryItem() as StoryItem.MediaItem
    }
}

/**
 * Each branch routes to the local video or local image converter; the image path is the one that
 * reads the file's dimensions.
 */
fun AssetUiModel.LocalAssetUiModel.toStoryItem(): StoryItem.MediaItem {
    return when (this) {
        is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel -> toStoryItem() as StoryItem.MediaItem
        is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel -> toStoryItem() as StoryItem.MediaItem
    }
}

/**
 * isVideo alone decides the result type. A null size becomes 0L, and isRecentItem = true marks the
 * item as coming from recent uploads.
 */
fun AssetUiModel.RecentUploadsAssetUiModel.toStoryItem(): StoryItem.MediaItem {
    return if (isVideo) {
        StoryItem.MediaItem.VideoItem(
            id = id,
            externalId = externalId,
            thumb = thumbUrl,
            path = path,
            uuid = uuid,
            creationDate = creationDate,
            modifiedDate = creationDate,
            size = size ?: 0L,
            name = name,
            isRecentItem = true,
            duration = duration?.times(1000),
            source = source.toString()
        )
    } else {
        StoryItem.MediaItem.ImageItem(
            id = id,
            externalId = externalId,
            thumb = thumbUrl,
            path = path,
            uuid = uuid,
            creationDate = creationDate,
            modifiedDate = creationDate,
            size = size ?: 0L,
            name = name,
            isRecentItem = true
        )
    }
}

/**
 * Entry point for any asset model: each branch hands off to the overload for its subfamily, which
 * then dispatches again down to a concrete converter.
 */
fun AssetUiModel.toStoryItem(): StoryItem.MediaItem {
    return when (this) {
        is AssetUiModel.LocalAssetUiModel -> this.toStoryItem()
        is AssetUiModel.CloudAssetUiModel -> this.toStoryItem()
        is AssetUiModel.RecentUploadsAssetUiModel -> this.toStoryItem()
    }
}
