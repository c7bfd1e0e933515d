/*
 * Resolves a video id into a playable URL or a typed error.
 */
package com.beldarex.engagement.player

import com.beldarex.domain.Result

interface VideoUrlProvider {
    suspend fun provideVideoUrl(videoId: String): Result<String, VideoUrlProviderError>
}
