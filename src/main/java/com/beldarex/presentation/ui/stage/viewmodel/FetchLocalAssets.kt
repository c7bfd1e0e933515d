/*
 * Builds video asset models from local file paths by reading each file's media metadata. invoke
 * creates one MediaMetadataRetriever, passes it to createLocalAsset for each path in turn, and
 * releases it in a finally block. A path whose read fails is dropped, not reported. A null path
 * list yields null, and an empty list yields an empty list.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import java.io.File
import java.util.UUID

/**
 * It fetches local media data from the given file paths of the local files.
 * @param filePaths The local files file paths.
 * */
internal class FetchLocalAssets(private val filePaths: List<String>?) {

    /**
     * Any exception inside runCatching, including a non-numeric metadata value failing toInt or
     * toLong, turns the whole asset into null rather than a partial model.
     */
    private fun createLocalAsset(
        mediaMetadataRetriever: MediaMetadataRetriever,
        filePath: String,
        index: Int
    ): AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel? =
        runCatching {
            val file = File(filePath)
            // Each call replaces the retriever's previous source, which is what lets one shared
            // retriever serve every path; an unreadable path throws here.
            mediaMetadataRetriever.setDataSource(filePath)
            // One timestamp serves as both creationDate and modifiedDate, so the two are always equal.
            val currentTimeMillis = System.currentTimeMillis()
            // Missing metadata keys fall back to 0, or to an empty string for mimeType, so a file
            // with no width tag still yields a model.
            AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(
                id = file.path,
                source = Uri.fromFile(file),
                path = file.path,
                name = file.name,
                width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    ?: 0,
                height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: 0,
                creationDate = currentTimeMillis,
                modifiedDate = currentTimeMillis,
                latitude = 0,
                longitude = 0,
                size = file.length(),
                mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    .orEmpty(),
                duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                    ?: 0,
                uuid = UUID.randomUUID().toString(),
                origin = "capture",
                bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt()
                    ?: 0
            ).also {
                // order is the index in the input list, not in the result: for paths a, b, c where
                // b fails, the results carry orders 0 and 2.
                it.order = index
            }
        }.getOrNull()

    operator fun invoke(): List<AssetUiModel.LocalAssetUiModel>? = filePaths?.let {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mutableListOf<AssetUiModel.LocalAssetUiModel>().apply {
                it.forEachIndexed { index, filePath ->
                    createLocalAsset(
                        mediaMetadataRetriever = mediaMetadataRetriever,
                        filePath = filePath,
                        index = index
                    )?.let(::add)
                }
            }
        } finally {
            // Runs even when the loop throws, so the native retriever is freed on every path out
            // of invoke.
            mediaMetadataRetriever.release()
        }
    }
}
