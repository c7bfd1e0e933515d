/*
 * Extracts a fallback media URL from a set of HTTP headers.
 */
package com.beldarex.data.fallback

import okhttp3.Headers

interface FallbackUrlProvider {

    fun urlFromHeaders(headers: Headers): String?
}
