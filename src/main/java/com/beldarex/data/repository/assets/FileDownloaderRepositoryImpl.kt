/*
 * Syncs sticker web files and font files from the server into the app's private files folder,
 * fetching only those whose checksum changed or that are missing on disk. downloadAssetsFiles
 * checks the network, creates the folders, then lets downloadStickers and downloadFonts add
 * background jobs to one shared list, which it awaits at the end. Any failure becomes a Result
 * error: no network gives NetworkError, anything else gives ServerError.
 */
package com.beldarex.data.repository.assets

import android.content.Context
import android.net.Uri
import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.storyboard.AssetFileModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StickerRepository
import com.beldarex.domain.repository.assets.FileDownloaderRepository
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class FileDownloaderRepositoryImpl(
    context: Context,
    private val api: StoryboardApi,
    private val stickerRepository: StickerRepository,
    private val fontRepository: FontRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : FileDownloaderRepository {
    /**
     * This scope lives as long as the repository, not the caller, so jobs already started keep
     * running even if the awaiting call fails or is cancelled; SupervisorJob stops one failed job
     * from cancelling the others.
     */
    private val downloadScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val filesDir = context.filesDir
    override fun getStickerRoot() = "file:///$filesDir/stickers/index.v2.html"

    /**
     * Returns at once with a started job. Errors from the fetch or the write are held in the
     * Deferred and thrown only when it is awaited. The old copy is removed before the request, so
     * a failed fetch leaves no file and the next sync sees it as missing and fetches it again.
     */
    private suspend fun downloadFileAsync(file: File, url: String): Deferred<Unit> =
        downloadScope.async {
            // delete existing file if it exists to replace it
            if (file.exists()) {
                file.delete()
            }
            val response = api.getAsset(url)
            FileOutputStream(file).use {
                response.source().inputStream().copyTo(it)
            }
        }

    private suspend fun downloadFonts(
        fontFolder: File,
        downloads: MutableList<Deferred<Unit>>
    ) {
        // Fonts with no assetFile, or whose URL has no last path segment, are skipped. If both
        // oldAssetFile and the new md5 are null, the checksums count as equal and only a missing
        // file triggers a download.
        fontRepository.getFonts().forEach { font ->
            font.assetFile?.let { assetFile ->
                Uri.parse(assetFile.url).lastPathSegment?.let { fileName ->
                    val file = File(fontFolder, fileName)
                    val isUpdated =
                        font.oldAssetFile?.md5 != font.assetFile?.md5 || !file.exists()
                    if (isUpdated) {
                        downloads.add(downloadFileAsync(file, assetFile.url))
                    }
                }
            }
        }
    }

    private suspend fun downloadStickers(
        stickersFolder: File,
        jsFolder: File,
        downloads: MutableList<Deferred<Unit>>
    ) {
        stickerRepository.getAllStickers().forEach { stickerModel ->
            val oldLibs = stickerModel.oldLibs
            stickerModel.libs?.forEach { asset ->
                Uri.parse(asset.url).lastPathSegment?.let { fileName ->
                    // save html entry point to root folder file path used for the webview
                    // others under stickers/js folder
                    val file =
                        File(if (fileName == "index.v2.html") stickersFolder else jsFolder, fileName)
                    // index.v2.html is stored directly in stickers so that getStickerRoot points
                    // to it.
                    val isUpdated = isUpdated(file, asset, oldLibs)
                    if (isUpdated) {
                        downloads.add(downloadFileAsync(file, asset.url))
                    }
                }
            }
        }
    }

    /**
     * Returns true (download) unless the asset is in oldLibs by equality and its file exists. In
     * that case it compares md5 with the first old entry that has the same URL. Example: the asset
     * is listed, the file is on disk and the md5 matches, so it returns false and is skipped; if
     * the file was deleted, it returns true.
     */
    private fun isUpdated(
        file: File,
        asset: AssetFileModel,
        oldLibs: List<AssetFileModel>?
    ): Boolean {
        return if (oldLibs != null && oldLibs.contains(asset) && file.exists()) {
            asset.md5 != oldLibs.firstOrNull { it.url == asset.url }?.md5
        } else true
    }

    override suspend fun downloadAssetsFiles(): Result<Unit, FileDownloaderRepository.Error> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // This check runs before any folder is created or any job starts, so with no
                // network nothing on disk changes.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                val stickersFolder = File(filesDir, "stickers")
                val jsFolder = File(filesDir, "stickers/js")
                // mkdirs also creates the stickers parent, so the HTML entry point has a folder to
                // be written into.
                if (!jsFolder.exists()) {
                    jsFolder.mkdirs()
                }

                val downloads = mutableListOf<Deferred<Unit>>()

                downloadStickers(stickersFolder, jsFolder, downloads)

                val fontFolder: File = File(filesDir, "stickers/fonts/woff2")
                if (!fontFolder.exists()) {
                    fontFolder.mkdirs()
                }

                downloadFonts(fontFolder, downloads)

                // With an empty list this returns at once as success. If one job fails, this
                // throws and the call fails, while the other jobs keep running in downloadScope.
                downloads.awaitAll()
            }
        }.fold(
            onSuccess = { Result.success(Unit) },
            onFailure = {
                if (it is NetworkNotAvailableException) {
                    AppLogger.e("Failed to download assets, No network")
                    Result.error(FileDownloaderRepository.Error.NetworkError)
                } else {
                    AppLogger.e("Error downloading assets ${it.message}")
                    Result.error(FileDownloaderRepository.Error.ServerError(it.getErrorCode()))
                }
            }
        )
    }
}
