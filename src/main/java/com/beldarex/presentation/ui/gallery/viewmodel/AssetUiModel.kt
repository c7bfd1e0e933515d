@file:JvmName("AssetUiModelDomainKt")

package com.beldarex.presentation.ui.gallery.viewmodel

import android.net.Uri
import android.os.Parcelable
import com.beldarex.domain.model.gallery.Asset
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * A gallery item as the screens show it: the domain Asset with its source as a Uri and its place in the
 * selection (order). The JSON adapters beside this file read and write each kind.
 */
sealed class AssetUiModel : Parcelable {
    abstract val id: String
    abstract val source: Uri
    abstract val path: String
    abstract val name: String
    abstract val origin: String
    abstract val uuid: String
    abstract val creationDate: Long
    abstract val thumbUrl: String
    abstract val externalId: String?
    abstract val size: Long?

    var order: Int = 0

    val isImage: Boolean
        get() = this is CloudAssetUiModel.ImageCloudAssetUiModel || this is LocalAssetUiModel.ImageLocalAssetUiModel

    sealed class LocalAssetUiModel : AssetUiModel() {
        abstract val width: Int
        abstract val height: Int
        abstract val modifiedDate: Long
        abstract val latitude: Int
        abstract val longitude: Int
        abstract val mimeType: String
        override val externalId: String? get() = null
        override val thumbUrl: String get() = path

        @Parcelize

        data class ImageLocalAssetUiModel(
            override val id: String,
            override val source: Uri,
            override val path: String,
            override val name: String,
            override val width: Int,
            override val height: Int,
            override val creationDate: Long,
            override val modifiedDate: Long,
            override val latitude: Int = 0,
            override val longitude: Int = 0,
            override val size: Long,
            override val mimeType: String = "",
            val orientation: Int = 0,
            override val uuid: String = UUID.randomUUID().toString(),
            override val origin: String
        ) : LocalAssetUiModel()

        @Parcelize

        data class VideoLocalAssetUiModel(
            override val id: String,
            override val source: Uri,
            override val path: String,
            override val name: String,
            override val width: Int,
            override val height: Int,
            override val creationDate: Long,
            override val modifiedDate: Long,
            override val latitude: Int = 0,
            override val longitude: Int = 0,
            override val size: Long,
            override val mimeType: String = "",
            val duration: Long,
            override val uuid: String = UUID.randomUUID().toString(),
            override val origin: String,
            val bitrate: Int = 0
        ) : LocalAssetUiModel()
    }

    sealed class CloudAssetUiModel : AssetUiModel() {
        abstract override val externalId: String
        abstract val accessToken: String?
        override val size: Long? get() = null

        @Parcelize

        data class ImageCloudAssetUiModel(
            override val id: String,
            override val source: Uri,
            override val path: String,
            override val thumbUrl: String,
            override val name: String,
            override val externalId: String,
            override val accessToken: String? = null,
            override val origin: String,
            override val creationDate: Long,
            override val uuid: String = UUID.randomUUID().toString()
        ) : CloudAssetUiModel()

        @Parcelize

        data class VideoCloudAssetUiModel(
            override val id: String,
            override val source: Uri,
            override val path: String,
            override val thumbUrl: String,
            override val name: String,
            override val externalId: String,
            override val accessToken: String? = null,
            val duration: Long? = null,
            override val uuid: String = UUID.randomUUID().toString(),
            override val origin: String,
            override val creationDate: Long
        ) : CloudAssetUiModel()
    }

    @Parcelize

    data class RecentUploadsAssetUiModel(
        override val id: String,
        override val externalId: String?,
        override val source: Uri,
        override val path: String,
        override val thumbUrl: String,
        override val size: Long?,
        override val name: String,
        val isVideo: Boolean,
        val duration: Long? = null,
        override val creationDate: Long,
        override val uuid: String = UUID.randomUUID().toString(),
        override val origin: String
    ) : AssetUiModel()
}

/** Back to the domain asset that this item was made from (Asset.toUi), keeping its uuid. */
fun AssetUiModel.toDomain(): Asset = when (this) {
    is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel -> Asset.LocalAsset.ImageLocalAsset(
        id = id, source = source.toString(), path = path, name = name, width = width, height = height,
        creationDate = creationDate, modifiedDate = modifiedDate, latitude = latitude, longitude = longitude,
        size = size, mimeType = mimeType, orientation = orientation, uuid = uuid, origin = origin
    )
    is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel -> Asset.LocalAsset.VideoLocalAsset(
        id = id, source = source.toString(), path = path, name = name, width = width, height = height,
        creationDate = creationDate, modifiedDate = modifiedDate, latitude = latitude, longitude = longitude,
        size = size, mimeType = mimeType, duration = duration, uuid = uuid, origin = origin, bitrate = bitrate
    )
    is AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel -> Asset.CloudAsset.ImageCloudAsset(
        id = id, source = source.toString(), creationDate = creationDate, path = path, thumbUrl = thumbUrl,
        name = name, externalId = externalId, accessToken = accessToken, origin = origin, uuid = uuid
    )
    is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel -> Asset.CloudAsset.VideoCloudAsset(
        id = id, source = source.toString(), creationDate = creationDate, path = path, thumbUrl = thumbUrl,
        name = name, externalId = externalId, accessToken = accessToken, duration = duration, uuid = uuid,
        origin = origin
    )
    is AssetUiModel.RecentUploadsAssetUiModel -> Asset.RecentUploadsAsset(
        id = id, externalId = externalId, source = source.toString(), path = path, thumbUrl = thumbUrl,
        size = size, name = name, isVideo = isVideo, duration = duration, creationDate = creationDate,
        uuid = uuid, origin = origin
    )
}
