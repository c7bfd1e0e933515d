/*
 * Models gallery media as a sealed hierarchy with two main branches, local device files and
 * cloud-hosted items, each split into image and video, plus recent uploads as a separate direct
 * subclass. Shared base properties such as isImage and itemBitrate branch on the concrete subtype,
 * so adding a subclass means revisiting them. Each concrete class passes its own uuid up as
 * itemUuid.
 */
package com.beldarex.domain.model.gallery

import java.io.File
import java.util.UUID

/**
 * True only for cloud assets whose origin equals the fixed marker; local and recent-upload assets
 * never count as stock.
 */
val Asset.isStock
    get() = this is Asset.CloudAsset && origin == "getty"

/**
 * itemUuid receives each subclass's uuid. Because uuid defaults to a fresh random value and is a
 * data-class constructor property, two instances built from identical fields without an explicit
 * uuid are not equal.
 */
sealed class Asset(val itemUuid: String) {
    abstract val id: String
    abstract val name: String
    abstract val path: String
    abstract val source: String
    abstract val origin: String
    abstract val size: Long?
    abstract val externalId: String?
    abstract val thumbUrl: String

    /**
     * Only the two image subclasses qualify; RecentUploadsAsset is never an image here, even when
     * its isVideo flag is false.
     */
    val isImage: Boolean
        get() = this is CloudAsset.ImageCloudAsset
                    || this is LocalAsset.ImageLocalAsset


    /**
     * Local assets never carry an external id and use their file path as the thumbnail.
     */
    sealed class LocalAsset(assetUuid: String) : Asset(assetUuid) {
        override val externalId: String? = null
        abstract val uuid: String
        abstract val width: Int
        abstract val height: Int
        abstract val creationDate: Long
        abstract val modifiedDate: Long
        abstract val latitude: Int
        abstract val longitude: Int
        abstract val mimeType: String
        override val thumbUrl: String
            get() = path

        /**
         * origin comes after the defaulted uuid, so callers that omit uuid must pass origin by
         * name.
         */
        data class ImageLocalAsset(
            override val id: String,
            override val source: String,
            override val path: String,
            override val name: String,
            override val width: Int,
            override val height: Int,
            override val creationDate: Long,
            override val modifiedDate: Long,
            override val latitude: Int,
            override val longitude: Int,
            override val size: Long,
            override val mimeType: String,
            val orientation: Int,
            override val uuid: String = UUID.randomUUID().toString(),
            override val origin: String,
        ) : LocalAsset(uuid)

        /**
         * bitrate defaults to 0 and is the only value itemBitrate reports.
         */
        data class VideoLocalAsset(
            override val id: String,
            override val source: String,
            override val path: String,
            override val name: String,
            override val width: Int,
            override val height: Int,
            override val creationDate: Long,
            override val modifiedDate: Long,
            override val latitude: Int,
            override val longitude: Int,
            override val size: Long,
            override val mimeType: String,
            val duration: Long,
            override val uuid: String = UUID.randomUUID().toString(),
            override val origin: String,
            val bitrate: Int =0
        ) : LocalAsset(uuid)

        /**
         * Parent directory according to java.io.File: for example, "/sdcard/DCIM/a.jpg" gives
         * "/sdcard/DCIM", and a bare file name with no separator gives null.
         */
        val parentName: String?
            get() = File(path).parent
    }

    /**
     * Cloud assets never carry a size, and their thumbUrl is supplied separately from path.
     */
    sealed class CloudAsset(assetUuid: String) : Asset(assetUuid) {
        abstract val creationDate: Long
        abstract val accessToken: String?
        override val size: Long? = null

        data class ImageCloudAsset(
            override val id: String,
            override val source: String,
            override val creationDate: Long,
            override val path: String,
            override val thumbUrl: String,
            override val name: String,
            override val externalId: String,
            override val accessToken: String? = null,
            override val origin: String,
            val uuid: String = UUID.randomUUID().toString()
        ) : CloudAsset(uuid)

        data class VideoCloudAsset(
            override val id: String,
            override val source: String,
            override val creationDate: Long,
            override val path: String,
            override val thumbUrl: String,
            override val name: String,
            override val externalId: String,
            override val accessToken: String? = null,
            val duration: Long? = null,
            val uuid: String = UUID.randomUUID().toString(),
            override val origin: String
        ) : CloudAsset(uuid)
    }

    /**
     * Nonzero only for VideoLocalAsset; every other type returns 0, which is also the default
     * bitrate, so 0 does not tell unknown apart from unset.
     */
    val itemBitrate: Int
        get() {
            if(this is LocalAsset.VideoLocalAsset){
               return bitrate
            }
            return 0
        }


    /**
     * Sits directly under Asset rather than under LocalAsset or CloudAsset, so branch type checks,
     * isImage and isStock all skip it; its video state is carried by the isVideo flag.
     */
    data class RecentUploadsAsset(
        override val id: String,
        override val externalId: String?,
        override val source: String,
        override val path: String,
        override val thumbUrl: String,
        override val size: Long?,
        override val name: String,
        val isVideo: Boolean,
        val duration: Long?,
        val creationDate: Long,
        val uuid: String = UUID.randomUUID().toString(),
        override val origin: String
    ) : Asset(uuid)
}
