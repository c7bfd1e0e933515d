/*
 * Failure kinds a URL lookup reports: video not found or server failure.
 */
package com.beldarex.engagement.player

sealed class VideoUrlProviderError {
    object NotFound : VideoUrlProviderError()
    object ServerError : VideoUrlProviderError()
}
