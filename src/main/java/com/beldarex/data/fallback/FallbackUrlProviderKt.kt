/*
 * Attaches fallback metadata to loads. Glide loads of remote URLs are wrapped in UrlWithFallback,
 * and OkHttp request builders get a Fallback-Media-Data header.
 */
package com.beldarex.data.fallback

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.beldarex.data.fallback.model.FallbackUrlMeta
import com.beldarex.data.utils.isLocalFile
import okhttp3.Request

/**
 * Local file paths are loaded as plain strings, with no fallback header.
 */
fun RequestManager.loadUrlWithFallbackSafely(
    url: String,
    fallback: FallbackUrlMeta,
): RequestBuilder<Drawable> = load(if (isLocalFile(url)) url else UrlWithFallback(url, fallback))

fun Request.Builder.urlWithFallback(
    url: String,
    fallback: FallbackUrlMeta?
): Request.Builder = this.run {
    // A null fallback adds no header.
    fallback?.let { addHeader("Fallback-Media-Data", it.toHeaderString()) }
    url(url)
}
