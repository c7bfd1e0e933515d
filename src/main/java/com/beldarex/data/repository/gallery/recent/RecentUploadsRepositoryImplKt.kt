/*
 * Maps recent-upload API responses to domain assets: Vimeo videos become video cloud assets and
 * media-library items become recent-upload assets. Both turn an optional date string into epoch
 * milliseconds, using 0 when the date is absent.
 */
@file:JvmName("RecentUploadsRepositoryImplKt")

package com.beldarex.data.repository.gallery.recent

import com.beldarex.data.api.entity.response.gallery.RecentUploadsItem
import com.beldarex.data.api.entity.response.gallery.RecentVimeoVideo
import com.beldarex.domain.model.gallery.Asset
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses in the device's default locale and time zone, and any text after the seconds is ignored.
 */
private fun getDateInMillis(dateString: String): Long? {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    val date = sdf.parse(dateString)
    return date?.time
}

/**
 * The duration is multiplied by 1000, so 12 becomes 12000; a missing duration gives 0, and a
 * missing service name or origin gives "vimeo".
 */
internal fun RecentVimeoVideo.toDomain() = Asset.CloudAsset.VideoCloudAsset(
    id,
    preview_url,
    date?.let { getDateInMillis(it) } ?: 0L,
    preview_url,
    thumbnail_url,
    file_name,
    service_name ?: "vimeo",
    duration = duration?.times(1000) ?: 0L,
    origin = upl_origin ?: "vimeo"
)

/**
 * The video flag is true only when type is exactly "video", and origin is always "medialib".
 */
internal fun RecentUploadsItem.toDomain() = Asset.RecentUploadsAsset(
    id,
    service,
    preview,
    preview,
    thumbnail_url,
    size,
    file_name,
    type == "video",
    duration,
    date?.let { getDateInMillis(it) } ?: 0L,
    origin = "medialib"
)
