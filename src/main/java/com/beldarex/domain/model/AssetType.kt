/*
 * Distinguishes the two media kinds an asset can be: image or video.
 */
package com.beldarex.domain.model

enum class AssetType {
    IMAGE,
    VIDEO
}
