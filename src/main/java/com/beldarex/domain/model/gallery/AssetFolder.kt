/*
 * Groups assets under a directory path and takes the display name from the last path segment.
 */
package com.beldarex.domain.model.gallery

import java.io.File

data class AssetFolder(
    val path: String,
    val assets: List<Asset>
) {
    var isSelected: Boolean = false

    val name: String
        get() = path.substringAfterLast(File.separatorChar)

    /**
     * Compares path and asset count only, so same-path folders of equal size but different assets
     * are equal; isSelected is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AssetFolder

        if (path != other.path) return false
        if (assets.size != other.assets.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * assets.size + result
        return result
    }
}

fun assembleAllPhotos(
    assets: List<Asset>
) = AssetFolder("", assets)
