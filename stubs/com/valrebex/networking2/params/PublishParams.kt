// Replacement for the networking library's publish-to-social request bodies, which can't be had
// here: the library is the maker's own and is not served by any registry. PublishToFacebookPost's
// fields are those its first-commit adapter (PublishToFacebookPostJsonAdapter) reads and writes; the
// others are from their callers (app/mapper/PublishMapper, app/publish/PublishRepository).
package com.valrebex.networking2.params

import com.squareup.moshi.Json
import java.io.Serializable

data class PublishToFacebookPost(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "destination") val destination: Long,
    @Json(name = "category_id") val categoryId: String?,
    @Json(name = "allow_embedding") val allowEmbedding: Boolean,
    @Json(name = "should_appear_on_news_feed") val shouldAppearOnNewsFeed: Boolean,
    @Json(name = "is_secret_video") val isSecretVideo: Boolean,
    @Json(name = "allow_social_actions") val allowSocialActions: Boolean
) : Serializable

data class PublishToYouTubePost(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "tags") val tags: List<String>,
    @Json(name = "privacy") val privacy: PublishToYouTubePrivacyType,
    @Json(name = "category_id") val category: String
) : Serializable

enum class PublishToYouTubePrivacyType {
    @Json(name = "private") PRIVATE,
    @Json(name = "public") PUBLIC
}

/** One request publishing a video to any of the destinations given (null ones are left out). */
data class BatchPublishToSocialMedia(
    @Json(name = "facebook") val facebookPost: PublishToFacebookPost? = null,
    @Json(name = "youtube") val youTubePost: PublishToYouTubePost? = null
) : Serializable
