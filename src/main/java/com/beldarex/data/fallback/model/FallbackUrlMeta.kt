/*
 * Sealed marker for fallback URL metadata, so its implementers share this package.
 */
package com.beldarex.data.fallback.model

sealed interface FallbackUrlMeta
