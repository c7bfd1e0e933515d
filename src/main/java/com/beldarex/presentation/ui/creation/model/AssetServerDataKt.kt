/*
 * Builds the upload metadata record from a gallery LocalAsset, turning each numeric field into a
 * string.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.toMediaFile
import com.beldarex.presentation.ui.gallery.viewmodel.toUi

internal fun Asset.LocalAsset.toAssetServerData(): AssetServerData {

    // creationDate is divided by 1000 before being turned into text.
    val date = (creationDate / 1000).toString()
    // Non-video assets get a fixed duration of "2000".
    val duration = if (this is Asset.LocalAsset.VideoLocalAsset) (this.duration / 1000).toString() else "2000"
    val type = if (this.isImage) "Photo" else "Video"
    // The ID is taken from the clientFileId at the end of a chain of UI and story conversions.
    val uniqueID = this.toUi().toStoryItem().toStoryMedia().toMediaFile().clientFileId
    // An empty mime type becomes a null UTI.
    val uti = if (mimeType.isEmpty()) null else mimeType
    return AssetServerData(
        date = date,
        coorLatitude = latitude.toString(),
        coorLongitude = longitude.toString(),
        duration = duration,
        height = height.toString(),
        width = width.toString(),
        size = size.toString(),
        type = type,
        uniqueID = uniqueID,
        UTI = uti
    )
}

/**
 * Converts each asset in list order.
 */
internal fun List<Asset.LocalAsset>.toAssetServerData(): List<AssetServerData> =
    map { it.toAssetServerData() }
