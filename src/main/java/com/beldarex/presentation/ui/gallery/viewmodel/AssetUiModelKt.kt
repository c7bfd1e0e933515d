/*
 * Converts domain Asset values into UI models by parsing each source string into a Uri and copying
 * the other fields one to one. The general toUi handles five subtypes and stamps a display order
 * on the result. The LocalAsset overload returns the narrower LocalAssetUiModel that folder lists
 * need. isStockItem flags cloud videos by origin.
 */
@file:JvmName("AssetUiModelKt")

package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import com.beldarex.domain.model.gallery.Asset

/**
 * order defaults to 0, so callers that pass no position get 0 on every model.
 */
fun Asset.toUi(order: Int = 0): AssetUiModel {
    // The branch follows the runtime subtype. Local models carry dimensions, location, size and
    // MIME type. Cloud models carry thumbUrl, externalId and accessToken instead. Recent uploads
    // share one model.
    val model = when (this) {
        is Asset.LocalAsset.ImageLocalAsset -> AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            name = name,
            width = width,
            height = height,
            latitude = latitude,
            longitude = longitude,
            size = size,
            mimeType = mimeType,
            orientation = orientation,
            origin = origin,
            creationDate = creationDate,
            modifiedDate = modifiedDate,
            uuid = uuid
        )
        is Asset.LocalAsset.VideoLocalAsset -> AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            name = name,
            width = width,
            height = height,
            latitude = latitude,
            longitude = longitude,
            size = size,
            mimeType = mimeType,
            duration = duration,
            origin = origin,
            creationDate = creationDate,
            modifiedDate = modifiedDate,
            uuid = uuid,
            bitrate = bitrate
        )
        is Asset.CloudAsset.ImageCloudAsset -> AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumbUrl,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            origin = origin,
            creationDate = creationDate,
            uuid = uuid
        )
        is Asset.CloudAsset.VideoCloudAsset -> AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel(
            id = id,
            source = Uri.parse(source),
            path = path,
            thumbUrl = thumbUrl,
            name = name,
            externalId = externalId,
            accessToken = accessToken,
            duration = duration,
            origin = origin,
            creationDate = creationDate,
            uuid = uuid
        )
        is Asset.RecentUploadsAsset -> {
            // One model covers both image and video recent uploads: isVideo tells them apart, and
            // duration is copied whatever isVideo holds.
            AssetUiModel.RecentUploadsAssetUiModel(
                id = id,
                externalId = externalId,
                source = Uri.parse(source),
                path = path,
                thumbUrl = thumbUrl,
                size = size,
                name = name,
                isVideo = isVideo,
                duration = duration,
                creationDate = creationDate,
                uuid = uuid,
                origin = origin,
            )
        }
    }
    // order is a var set after construction rather than a constructor argument; for example,
    // toUi(3) returns a model whose order is 3.
    model.order = order
    return model
}

/**
 * Repeats the local branches of the general toUi but is typed as LocalAssetUiModel and never sets
 * order, so a field added to one mapping must also be added to the other.
 */
fun Asset.LocalAsset.toUi(): AssetUiModel.LocalAssetUiModel = when (this) {
    is Asset.LocalAsset.ImageLocalAsset -> AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel(
        id = id,
        source = Uri.parse(source),
        path = path,
        name = name,
        width = width,
        height = height,
        latitude = latitude,
        longitude = longitude,
        size = size,
        mimeType = mimeType,
        orientation = orientation,
        origin = origin,
        creationDate = creationDate,
        modifiedDate = modifiedDate,
        uuid = uuid
    )

    is Asset.LocalAsset.VideoLocalAsset -> AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(
        id = id,
        source = Uri.parse(source),
        path = path,
        name = name,
        width = width,
        height = height,
        latitude = latitude,
        longitude = longitude,
        size = size,
        mimeType = mimeType,
        duration = duration,
        origin = origin,
        creationDate = creationDate,
        modifiedDate = modifiedDate,
        uuid = uuid,
        bitrate = bitrate
    )
}

/**
 * Returns true only for cloud videos whose origin is "getty"; cloud images, local assets and
 * recent uploads return false whatever their origin.
 */
fun AssetUiModel.isStockItem(): Boolean {
    return this is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel && origin == "getty"
}
