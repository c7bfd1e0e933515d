// Replacement for the networking library's Subscriptions, which can't be had here: the library is the
// maker's own and is not served by any registry. Its fields are those the first commit's own
// SubscriptionsJsonAdapter reads and writes, in the order of its constructor.
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class Subscriptions(
    @Json(name = "comment") val comment: Boolean = false,
    @Json(name = "credit") val credit: Boolean = false,
    @Json(name = "like") val like: Boolean = false,
    @Json(name = "reply") val reply: Boolean = false,
    @Json(name = "follow") val follow: Boolean = false,
    @Json(name = "video_available") val videoAvailable: Boolean = false,
    @Json(name = "followed_user_video_available") val followedUserVideoAvailable: Boolean = false
) : Serializable
