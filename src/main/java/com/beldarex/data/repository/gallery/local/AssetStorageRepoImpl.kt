/*
 * Reads the device's images and videos from MediaStore into LocalAsset models, and copies files
 * into the shared video collection. loadAssets opens one cursor per media type through getCursor
 * and merges rows from both by modified date. It turns each row into an asset with assembleImage
 * or assembleVideo, then reports a first page and later the full list through the LoadingCallback.
 * Rows whose file path is empty or missing are left out, because the assemble methods return an
 * error result instead of throwing. Both cursors are closed only once neither has rows left.
 */
package com.beldarex.data.repository.gallery.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.beldarex.data.utils.secondsToMillis
import com.beldarex.domain.Result
import com.beldarex.domain.get
import com.beldarex.domain.model.gallery.Asset.LocalAsset
import com.beldarex.domain.model.gallery.Asset.LocalAsset.ImageLocalAsset
import com.beldarex.domain.model.gallery.Asset.LocalAsset.VideoLocalAsset
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.domain.repository.gallery.AssetStorageRepo.AssetType
import com.beldarex.domain.repository.gallery.AssetStorageRepo.LoadingCallback

import logging.AppLogger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class AssetStorageRepoImpl(private val context: Context) : AssetStorageRepo {

    /**
     * Registers each path as a new entry in the video collection, whatever the file's type, and
     * copies the file's bytes into it. An insert that returns null skips that file silently. A
     * file that cannot be opened throws out of FileInputStream, which also stops the remaining
     * paths.
     */
    override suspend fun addToGallery(files: List<String>) {
        val contentResolver = context.contentResolver

        // From Android Q the primary external volume is addressed by name; older versions use the
        // fixed external URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        files.forEach {
            val video = File(it)

            val newVideoDetails = ContentValues()
            newVideoDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, video.name)
            // Date().time is in milliseconds, while the loader treats DATE_MODIFIED as seconds
            // (secondsToMillis), so it is converted to seconds here.
            newVideoDetails.put(MediaStore.MediaColumns.DATE_MODIFIED, Date().time / 1000)

            val itemUri = contentResolver.insert(collection, newVideoDetails)

            if (itemUri != null) {

                // Write mode lets the copy below fill the newly inserted entry; use closes the
                // descriptor after both streams are closed.
                val fileDescriptor = contentResolver.openFileDescriptor(itemUri, "w", null)

                fileDescriptor.use { descriptor ->
                    FileInputStream(video).use { inputStream ->
                        FileOutputStream(descriptor?.fileDescriptor).use { outputStream ->
                            val byteArray = ByteArray(1024)

                            var size: Int

                            // Copies in 1024-byte chunks; read returns -1 at end of file, which
                            // ends the loop, and size holds how many bytes of the buffer are
                            // valid.
                            while (inputStream.read(byteArray).also { read -> size = read } > 0) {
                                outputStream.write(byteArray, 0, size)
                            }
                        }
                    }
                }

                // Applies the same name and date again once the bytes are in place.
                contentResolver.update(itemUri, newVideoDetails, null, null)
            }
        }
    }

    /**
     * Merges images and videos, newest first, into one list and reports it twice.
     * onFirstPageLoaded fires when pageSize assets are collected or the sources run out, and
     * onAllAssetsLoaded fires at the end. forLogo limits images to the MIME types in
     * SELECTION_ARGS_IMAGE_MIME_TYPE, and assetType PHOTO or VIDEO turns the other source off. The
     * work runs on the IO dispatcher because cursor reads block.
     */
    override suspend fun loadAssets(assetType: AssetType, forLogo: Boolean, callback: LoadingCallback, pageSize: Int) {
        withContext(Dispatchers.IO) {
            val assets: MutableList<LocalAsset> = mutableListOf()

            val imagesCursor =
                getCursor(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    CURSOR_IMAGE_COLUMNS,
                    "${MediaStore.Images.Media.DATE_MODIFIED} DESC",
                    if (forLogo) "${MediaStore.Images.Media.MIME_TYPE} IN (?,?,?,?,?)" else null,
                    if (forLogo) SELECTION_ARGS_IMAGE_MIME_TYPE else null,
                )

            val videosCursor =
                getCursor(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    CURSOR_VIDEO_COLUMNS,
                    "${MediaStore.Video.Media.DATE_MODIFIED} DESC",
                )

            // Modified date, in milliseconds, of the last asset taken from each source;
            // Long.MAX_VALUE means none yet, which steers the first comparison below.
            var lastImageDate = Long.MAX_VALUE
            var lastVideoDate = Long.MAX_VALUE

            val photosOnly = assetType == AssetType.PHOTO
            val videosOnly = assetType == AssetType.VIDEO

            // A null cursor from a failed query counts as a source with nothing to load.
            var loadImages = !videosOnly && imagesCursor != null
            var loadVideos = !photosOnly && videosCursor != null

            // Which cursor the next asset is read from
            var readImage = loadImages
            var readVideo = loadVideos

            // Each pass reads at most one row: from images if readImage is set, otherwise from
            // videos. loadImages and loadVideos turn false once their cursor has no next row.
            while (true) {
                if (readImage) {
                    if (imagesCursor != null) {
                        loadImages = imagesCursor.moveToNext()
                        // A row that fails to assemble yields null from get() and is left out, so
                        // lastImageDate keeps its earlier value.
                        val asset = assembleImage(imagesCursor).get()
                        asset?.let {
                            assets.add(it)
                            lastImageDate = it.modifiedDate
                        }
                    }
                } else if (readVideo && videosCursor != null) {
                    loadVideos = videosCursor.moveToNext()
                    val asset = assembleVideo(videosCursor).get()
                    asset?.let {
                        assets.add(it)
                        lastVideoDate = it.modifiedDate
                    }
                }

                val finished = !loadImages && !loadVideos
                // Example: with pageSize 20, the twentieth collected asset triggers this branch,
                // and the page is sorted newest first with its last asset dropped, so the callback
                // gets 19. When the sources end first, the page holds everything collected, in
                // read order.
                if (finished || assets.size == pageSize) {
                    val firstPage: MutableList<LocalAsset> = mutableListOf()

                    firstPage.addAll(assets)

                    if (!finished) {
                        firstPage.sortByDescending { it.modifiedDate }
                        // Drop the oldest asset of the page.
                        firstPage.removeAt(firstPage.size - 1)
                    }

                    callback.onFirstPageLoaded(firstPage)
                }

                // Copies the list before handing it over, closes both cursors, then leaves
                // withContext so nothing runs after the final callback.
                if (finished) {
                    val allAssets: MutableList<LocalAsset> = mutableListOf()
                    allAssets.addAll(assets)
                    imagesCursor?.close()
                    videosCursor?.close()
                    callback.onAllAssetsLoaded(allAssets)
                    return@withContext
                }

                // Continue with the source whose last asset is the older one
                val imagesLeft = loadImages
                // By the code, a source is read next when its last asset is as new as or newer
                // than the other's, or when the other source is exhausted. Example: lastImageDate
                // 500 and lastVideoDate 300 give readImage true and readVideo false. After the
                // first pass lastVideoDate is still Long.MAX_VALUE, so a video is read next.
                readImage = imagesLeft && (lastVideoDate <= lastImageDate || !loadVideos)
                readVideo = loadVideos && (lastImageDate <= lastVideoDate || !imagesLeft)
            }
        }
    }

    /**
     * Appends the row id to the collection URI; for example, the images URI with id 42 gives that
     * URI followed by "/42".
     */
    private fun assembleAssetUri(contentUri: Uri, id: Long): String = Uri.parse("$contentUri/$id").toString()

    /**
     * Builds an image asset from the cursor's current row. An empty path, which getStringValue
     * returns for an absent column, or a path to no existing file is thrown. It is then caught,
     * like any other failure reading the row, logged, and returned as Result.error(Unit).
     * DATE_MODIFIED is stored in seconds and converted with secondsToMillis, while DATE_TAKEN is
     * passed through unchanged.
     */
    fun assembleImage(cursor: Cursor): Result<ImageLocalAsset, Unit> =
        try {
            val filePath = cursor.getStringValue(MediaStore.Images.Media.DATA)
            if (filePath.isEmpty() || !File(filePath).exists()) {
                throw Exception("file not exists $filePath")
            }
            Result.success(
                ImageLocalAsset(
                    id = cursor.getStringValue(MediaStore.Images.Media._ID),
                    source = assembleAssetUri(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLongValue(MediaStore.Images.Media._ID)
                    ),
                    path = filePath,
                    name = cursor.getStringValue(MediaStore.Images.Media.DISPLAY_NAME),
                    width = cursor.getIntValue(MediaStore.Images.Media.WIDTH),
                    height = cursor.getIntValue(MediaStore.Images.Media.HEIGHT),
                    creationDate = cursor.getLongValue(MediaStore.Images.Media.DATE_TAKEN),
                    modifiedDate = cursor.getLongValue(MediaStore.Images.Media.DATE_MODIFIED).secondsToMillis(),
                    latitude = cursor.getIntValue(MediaStore.Images.Media.LATITUDE),
                    longitude = cursor.getIntValue(MediaStore.Images.Media.LONGITUDE),
                    size = cursor.getLongValue(MediaStore.Images.Media.SIZE),
                    mimeType = cursor.getMimeType(),
                    orientation = cursor.getIntValue(MediaStore.Images.Media.ORIENTATION),
                    origin = "cameraroll",
                )
            )
        } catch (e: Throwable) {
            AppLogger.log("failed to assemble image")
            Result.error(Unit)
        }

    /**
     * Works like assembleImage over the video columns, with duration in place of orientation; the
     * path is read a second time from the cursor rather than reused.
     */
    fun assembleVideo(cursor: Cursor): Result<VideoLocalAsset, Unit> =
        try {
            val filePath = cursor.getStringValue(MediaStore.Video.Media.DATA)
            if (filePath.isEmpty() || !File(filePath).exists()) {
                throw Exception("file not exists $filePath")
            }
            Result.success(
                VideoLocalAsset(
                    id = cursor.getStringValue(MediaStore.Video.Media._ID),
                    source = assembleAssetUri(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLongValue(MediaStore.Video.Media._ID)
                    ),
                    path = cursor.getStringValue(MediaStore.Video.Media.DATA),
                    name = cursor.getStringValue(MediaStore.Video.Media.DISPLAY_NAME),
                    width = cursor.getIntValue(MediaStore.Video.Media.WIDTH),
                    height = cursor.getIntValue(MediaStore.Video.Media.HEIGHT),
                    creationDate = cursor.getLongValue(MediaStore.Video.Media.DATE_TAKEN),
                    modifiedDate = cursor.getLongValue(MediaStore.Video.Media.DATE_MODIFIED).secondsToMillis(),
                    latitude = cursor.getIntValue(MediaStore.Video.Media.LATITUDE),
                    longitude = cursor.getIntValue(MediaStore.Video.Media.LONGITUDE),
                    size = cursor.getLongValue(MediaStore.Video.Media.SIZE),
                    mimeType = cursor.getMimeType(),
                    duration = cursor.getLongValue(MediaStore.Video.Media.DURATION),
                    origin = "cameraroll",
                )
            )
        } catch (e: Throwable) {
            AppLogger.log("failed to assemble video")
            Result.error(Unit)
        }

    /**
     * Runs a content resolver query with the given projection, filter and sort order; any
     * exception is logged and turned into null, which loadAssets treats as an empty source.
     */
    fun getCursor(
        contentUri: Uri,
        columns: Array<String>?,
        sortOrder: String?,
        selection: String? = null,
        selectionArgs: Array<String>? = null
    ): Cursor? {
        return try {
            context.contentResolver.query(
                contentUri,
                columns,
                selection,
                selectionArgs,
                sortOrder
            )
        } catch (e: Exception) {
            AppLogger.log("failed to get cursor: exception = [$e]")
            null
        }
    }
}
