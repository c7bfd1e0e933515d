/*
 * Carries video data; downloadUrl, privacy and privacyPassword default to null, videoId to 0.
 */
package com.beldarex.domain.model

data class VideoPayload(
        val vsid: String,
        var downloadUrl: String? = null,
        val hash: String?,
        val title: String,
        var videoId: Int = 0,
        val privacy: String? = null,
        val privacyPassword: String? = null
)
