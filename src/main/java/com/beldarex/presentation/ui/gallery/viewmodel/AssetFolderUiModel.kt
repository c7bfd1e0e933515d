/*
 * Holds a gallery folder for display: its path, name, local assets and a mutable selection flag.
 * The secondary constructor takes the name from the path's last segment, and the thumbnail is the
 * first asset's thumbUrl, or null when the folder is empty.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import java.io.File

data class AssetFolderUiModel(
    val path: String,
    val name: String,
    val assets: List<AssetUiModel.LocalAssetUiModel>
) {

    constructor(path: String, assets: List<AssetUiModel.LocalAssetUiModel>) : this(
        path,
        File(path).name,
        assets
    )
    /**
     * isSelected is declared in the body, so equals, hashCode, copy and toString all ignore it.
     */
    var isSelected: Boolean = false

    val thumb
        get() = assets.firstOrNull()?.thumbUrl

    // Folders are compared by path and asset count only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AssetFolderUiModel

        if (path != other.path) return false
        if (assets.size != other.assets.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * assets.size + result
        return result
    }

    override fun toString() = "name = [$name], assetsSize = [${assets.size}]"

}
