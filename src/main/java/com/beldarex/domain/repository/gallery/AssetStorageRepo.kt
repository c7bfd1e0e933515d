/*
 * Contract that loads local assets in pages, filtered by AssetType, and adds files to the gallery.
 * Loading reports through LoadingCallback, with one hook for the first page and one for all
 * assets.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.model.gallery.Asset

interface AssetStorageRepo {
    enum class AssetType {
        ANY, PHOTO, VIDEO
    }

    interface LoadingCallback {
        fun onFirstPageLoaded(assetsList: List<Asset.LocalAsset>)

        fun onAllAssetsLoaded(assetsList: List<Asset.LocalAsset>)
    }

    /**
     * pageSize is 50 when omitted.
     */
    suspend fun loadAssets(
        assetType: AssetType,
        forLogo: Boolean,
        callback: LoadingCallback,
        pageSize: Int = 50
    )

    suspend fun addToGallery(files : List<String>)
}
