/*
 * Reads the Fallback-Media-Data header and resolves it through FallbackUrlFetcher, giving null
 * when the header is absent or its media type is unknown.
 */
package com.beldarex.data.fallback

import okhttp3.Headers

class FallbackUrlProviderImpl : FallbackUrlProvider {

    override fun urlFromHeaders(headers: Headers): String? = headers["Fallback-Media-Data"]
        ?.let { FallbackUrlFetcher.fromHeader(it)?.fetchUrl() }
}
