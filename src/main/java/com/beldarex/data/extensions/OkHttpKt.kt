/*
 * Helpers that build a HEAD request and read the content-length and last-modified headers from a
 * response, with default values when a header cannot be used.
 */
package com.beldarex.data.extensions

import okhttp3.Request
import okhttp3.Response
import java.util.Date

internal fun Request.Builder.createHeaderRequest(url: String): Request {
    url(url)
    method("HEAD", null)

    return build()
}

/**
 * A missing, blank or unparsable value gives -1.
 */
internal fun Response.getContentLengthLong(): Long = try {
    header("content-length")
        ?.takeIf(String::isNotBlank)
        ?.toLong()
        ?: -1L
} catch (ignore: Exception) {
    -1L
}

/**
 * Date.parse returns epoch milliseconds, and any failure gives 0.
 */
internal fun Response.getLastModified(): Long = try {
    header("last-modified")
        ?.takeIf(String::isNotBlank)
        ?.let(Date::parse)
        ?: 0L
} catch (ignore: Exception) {
    0L
}
