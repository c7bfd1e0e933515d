package com.beldarex.domain.repository

import com.beldarex.domain.model.UploadFile
import com.beldarex.domain.model.gallery.Asset

/**
 * The device's photos and videos read in chunks around an anchor item, for the automation movie.
 */
interface AutomationAssetStorageRepository {
    suspend fun getDbChunkItemsByPosition(
        anchorItem: UploadFile?,
        itemsPerRequest: Int,
        headChunk: Boolean,
        filePathFilter: String,
    ): List<Asset.LocalAsset>

    suspend fun getAssets(tillDate: Long, filePathFilter: String): List<Asset.LocalAsset>

    suspend fun getTotalMediaDbSize(filePathFilter: String): Int
}
