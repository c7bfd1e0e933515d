/*
 * Converts API media items into image or video cloud assets, turning the item date into epoch
 * milliseconds.
 */
package com.beldarex.data.repository.gallery.google

import com.beldarex.data.api.MediaItem
import com.beldarex.domain.model.gallery.Asset

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses with the default locale and time zone. parse reads only the leading part of the string,
 * so "2021-05-04T10:00:00Z" parses with the trailing Z ignored. Text that does not start with this
 * pattern throws ParseException instead of returning null.
 */
private fun getGetDateInMillis(dateString: String): Long? {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return sdf.parse(dateString)?.time
}

/**
 * Both branches fill the same fields. Source and path prefer the preview URL over the download
 * URL, and a null parse result becomes 0. Any other type throws IllegalStateException, so callers
 * filter by type first.
 */
internal fun MediaItem.toCloudAsset(accessToken: String): Asset.CloudAsset = when (type) {
    "image" -> {
        Asset.CloudAsset.ImageCloudAsset(
            id = id,
            source = preview_url ?: download_url,
            creationDate = getGetDateInMillis(date) ?: 0L,
            path = preview_url ?: download_url,
            thumbUrl = thumbnail,
            name = file_name,
            externalId = "gphotos",
            accessToken = accessToken,
            origin = "gphoto",
        )
    }

    "video" -> {
        Asset.CloudAsset.VideoCloudAsset(
            id = id,
            source = preview_url ?: download_url,
            creationDate = getGetDateInMillis(date) ?: 0L,
            path = preview_url ?: download_url,
            thumbUrl = thumbnail,
            name = file_name,
            externalId = "gphotos",
            accessToken = accessToken,
            origin = "gphoto",
        )
    }

    else -> error("")
}
