/*
 * Glide model that sends the fallback metadata as a Fallback-Media-Data header with the URL, so a
 * network layer reading that header can resolve a fallback URL.
 */
package com.beldarex.data.fallback

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.beldarex.data.fallback.model.FallbackUrlMeta

class UrlWithFallback(
    url: String,
    fallbackData: FallbackUrlMeta
) : GlideUrl(
    url,
    createHeaders(fallbackData)
) {

    companion object {
        /**
         * This sits in the companion because it runs as a superclass constructor argument, before
         * the instance exists.
         */
        private fun createHeaders(
            fallbackData: FallbackUrlMeta
        ): LazyHeaders {
            val value = fallbackData.toHeaderString()

            return LazyHeaders.Builder()
                .addHeader("Fallback-Media-Data", value)
                .build()
        }
    }
}
