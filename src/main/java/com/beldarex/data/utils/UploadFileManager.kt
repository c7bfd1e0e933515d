/*
 * Turns a JSON-encoded upload descriptor into a complete UploadFile by looking up its MediaStore
 * row. assembleUploadFile parses the JSON with Moshi, picks the video or image table from the
 * asset type, and reads path, size and display name for the id. It then asks
 * MediaMetadataRetriever for the bitrate at that path. One retriever is created on first use and
 * reused for every later call.
 */
package com.beldarex.data.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.beldarex.data.repository.gallery.local.getLongValue
import com.beldarex.data.repository.gallery.local.getStringValue
import com.beldarex.domain.fromJsonOrNull
import com.beldarex.domain.model.AssetType
import com.beldarex.domain.model.UploadFile
import com.squareup.moshi.Moshi

/**
 * getParamsFromId reads path, size and name by indexes 1, 2 and 3, so both arrays must keep this
 * column order.
 */
private val CURSOR_VIDEO_COLUMNS = arrayOf(
    MediaStore.Video.Media._ID,
    MediaStore.Video.Media.DATA,
    MediaStore.Video.Media.SIZE,
    MediaStore.Video.Media.DISPLAY_NAME
)
private val CURSOR_IMAGE_COLUMNS = arrayOf(
    MediaStore.Images.Media._ID,
    MediaStore.Images.Media.DATA,
    MediaStore.Images.Media.SIZE,
    MediaStore.Images.Media.DISPLAY_NAME
)

class UploadFileManager(private val context: Context) {
    private val retriever by lazy {
        MediaMetadataRetriever()
    }

    // A null path, missing metadata, a non-numeric value or any exception from the retriever all
    // give 0.
    private fun getBitrate(path: String?): Int {
        if (path == null) return 0
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_BITRATE
            )?.toInt() ?: 0
        } catch (ex: Exception) {
            0
        }
    }

    private fun getParamsFromId(id: Long?, assetType: AssetType): AssetsParams {
        val uri: Uri = when (assetType) {
            AssetType.VIDEO -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }

        val projection: Array<String> = when (assetType) {
            AssetType.VIDEO -> CURSOR_VIDEO_COLUMNS
            else -> CURSOR_IMAGE_COLUMNS
        }
        val selection = "${MediaStore.Video.Media._ID}=?"
        // toString on a null id yields the text "null" as the query argument.
        val arg = arrayOf(id.toString())

        context.contentResolver.query(uri, projection, selection, arg, null).use {
            if (it != null && it.moveToFirst()) {
                val path = it.getStringValue(projection[1])
                val size = it.getLongValue(projection[2])
                val name = it.getStringValue(projection[3])

                return AssetsParams(path, size, name)
            }
            // A null cursor or no matching row gives an empty path and name and a size of 0,
            // rather than nulls.
            return AssetsParams("", 0, "")
        }
    }

    fun assembleUploadFile(clientFileId: String): UploadFile? {
        val uploadFile = Moshi.Builder().build().adapter(UploadFile::class.java)
            .fromJsonOrNull(clientFileId)
        // A descriptor that was not parsed, or one without a type, is returned as it is, with no
        // media lookup.
        uploadFile?.type?.let { type ->
            val params = getParamsFromId(uploadFile.id, type)
            val isLocalFile = uploadFile.type == AssetType.VIDEO
            val bitrate = getBitrate(params.path)
            return uploadFile.copy(
                path = params.path,
                name = params.name,
                size = params.size,
                isVideo = isLocalFile,
                bitrate = bitrate
            )
        }
        return uploadFile
    }
}
