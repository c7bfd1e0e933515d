/*
 * Reads local images and videos from the Android MediaStore and returns them as domain assets.
 * Each public query starts its image and video lookups concurrently on the IO dispatcher, then
 * returns the images followed by the videos. Lookups are bounded by DATE_TAKEN in milliseconds and
 * drop rows whose DATA path matches the filter as a LIKE pattern. Chunk loading first resolves an
 * anchor item's taken time through itemTakenTime, then fetches everything after or before it
 * depending on headChunk. Rows that fail to assemble are logged and skipped, so one bad row never
 * fails the whole query.
 */
package com.beldarex.data.repository

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.beldarex.data.repository.gallery.local.AssetStorageRepoImpl
import com.beldarex.data.repository.gallery.local.CURSOR_IMAGE_COLUMNS
import com.beldarex.data.repository.gallery.local.CURSOR_VIDEO_COLUMNS
import com.beldarex.domain.model.UploadFile
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.AutomationAssetStorageRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.AppLogger

internal class AutomationAssetStorageRepositoryImpl(context: Context) :
    AssetStorageRepoImpl(context), AutomationAssetStorageRepository {

    override suspend fun getDbChunkItemsByPosition(
        anchorItem: UploadFile?,
        itemsPerRequest: Int,
        headChunk: Boolean,
        filePathFilter: String,
    ): List<Asset.LocalAsset> = withContext(Dispatchers.IO) {
        // The current time is the default anchor, so with no usable anchor and headChunk false the
        // result is every item taken before now, while headChunk true returns only items dated in
        // the future.
        var anchorDate = System.currentTimeMillis()

        anchorItem?.let {
            val itemTime = it.itemTakenTime()
            // itemTakenTime returns 0 when no row matches or the column is absent, and in that
            // case the anchor stays at the current time.
            if (itemTime > 0L) {
                anchorDate = itemTime
            }
            AppLogger.d("getDbChunkItemsByPosition headChunk = $headChunk")
            AppLogger.d("getDbChunkItemsByPosition tailTime = ${getDateFromMillis(itemTime)}")
        }

        // Both lookups are started before either is awaited, so they run in parallel. Images and
        // videos are each in ascending date order, but the combined list is not merged by date.
        val d1 = async {
            getHistoryImages(anchorDate, filePathFilter, headChunk)
        }

        val d2 = async {
            getHistoryVideos(anchorDate, filePathFilter, headChunk)
        }

        val im = d1.await()
        val vid = d2.await()

        (im + vid)
    }

    override suspend fun getAssets(
        tillDate: Long,
        filePathFilter: String
    ): List<Asset.LocalAsset> = withContext(Dispatchers.IO) {
        // The current time is the upper bound and tillDate the lower bound, and both are
        // exclusive. For example, tillDate = now − 86400000 yields the items taken in the last 24
        // hours.
        val fromDate = System.currentTimeMillis()

        val d1 = async {
            getImages(fromDate, tillDate, filePathFilter)
        }

        val d2 = async {
            getVideos(fromDate, tillDate, filePathFilter)
        }

        val im = d1.await()
        val vid = d2.await()

        (im + vid)
    }

    /**
     * Counts by building the full history lists of items taken before now, so the cost grows with
     * the size of the library.
     */
    override suspend fun getTotalMediaDbSize(filePathFilter: String): Int =
        withContext(Dispatchers.IO) {
            val anchorDate = System.currentTimeMillis()
            val image = async {
                getHistoryImages(anchorDate, filePathFilter, headChunk = false).size
            }

            val vid = async {
                getHistoryVideos(anchorDate, filePathFilter, headChunk = false).size
            }

            image.await() + vid.await()
        }

    suspend fun getImages(
        fromDate: Long,
        tillDate: Long,
        filterPath: String
    ): List<Asset.LocalAsset.ImageLocalAsset> = withContext(Dispatchers.IO) {
        val images = ArrayList<Asset.LocalAsset.ImageLocalAsset>()

        // Results come newest first, and the placeholders bind in order: the path pattern, then
        // the lower date bound, then the upper date bound.
        getCursor(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            CURSOR_IMAGE_COLUMNS,
            "${MediaStore.Images.Media.DATE_TAKEN} DESC",
            "${MediaStore.Images.Media.DATA} NOT LIKE ? AND ${MediaStore.Images.Media.DATE_TAKEN} > ? AND ${MediaStore.Images.Media.DATE_TAKEN} < ?",
            arrayOf(filterPath, tillDate.toString(), fromDate.toString())
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A row whose assembly fails is skipped, and the loop continues with the next row.
                val result = assembleImage(cursor)
                if (result.isSuccess) {
                    images.add(result.getOrThrow())
                }
                result.onError { AppLogger.d("get image from local storage failed") }
            }
        }

        images
    }

    suspend fun getVideos(
        startDate: Long,
        endDate: Long,
        filterPath: String
    ): List<Asset.LocalAsset.VideoLocalAsset> = withContext(Dispatchers.IO) {
        // Follows getImages, except that startDate is the upper bound and endDate the lower bound.
        val videos = ArrayList<Asset.LocalAsset.VideoLocalAsset>()

        getCursor(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            CURSOR_VIDEO_COLUMNS,
            "${MediaStore.Video.Media.DATE_TAKEN} DESC",
            "${MediaStore.Video.Media.DATA} NOT LIKE ? AND ${MediaStore.Video.Media.DATE_TAKEN} > ? AND ${MediaStore.Video.Media.DATE_TAKEN} < ?",
            arrayOf(filterPath, endDate.toString(), startDate.toString())
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val result = assembleVideo(cursor)
                if (result.isSuccess) {
                    videos.add(result.getOrThrow())
                }
                result.onError { AppLogger.d("get image from local storage failed") }
            }
        }
        videos
    }

    suspend fun getHistoryImages(
        startDate: Long,
        filterPath: String,
        headChunk: Boolean
    ): List<Asset.LocalAsset.ImageLocalAsset> = withContext(Dispatchers.IO) {
        AppLogger.d("getHistoryImages fromDate = ${getDateFromMillis(startDate)}, headChunk = $headChunk")
        val images = ArrayList<Asset.LocalAsset.ImageLocalAsset>()

        // With headChunk true the lookup keeps items strictly after startDate, and otherwise items
        // strictly before it. An item taken exactly at startDate, such as the anchor itself, is
        // excluded either way.
        val sign = if (headChunk) " > " else " < "

        // The argument order is date first, then path pattern, which matches the placeholder order
        // in this selection and differs from the order in getImages.
        getCursor(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            CURSOR_IMAGE_COLUMNS,
            "${MediaStore.Images.Media.DATE_TAKEN} ASC",
            "${MediaStore.Images.Media.DATE_TAKEN}$sign ? AND ${MediaStore.Images.Media.DATA} NOT LIKE ?",
            arrayOf(startDate.toString(), filterPath),
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val result = assembleImage(cursor)
                if (result.isSuccess) {
                    images.add(result.getOrThrow())
                }
                result.onError { AppLogger.d("get image from local storage failed") }
            }
        }

        AppLogger.d("getHistoryImages images = $images")
        images
    }

    suspend fun getHistoryVideos(
        startDate: Long,
        filterPath: String,
        headChunk: Boolean
    ): List<Asset.LocalAsset.VideoLocalAsset> = withContext(Dispatchers.IO) {
        AppLogger.d("getHistoryVideos fromDate = ${getDateFromMillis(startDate)}, headChunk = $headChunk")
        val videos = ArrayList<Asset.LocalAsset.VideoLocalAsset>()

        // Uses the same after/before choice as getHistoryImages, so image and video chunks line up
        // on the same anchor.
        val sign = if (headChunk) " > " else " < "

        getCursor(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            CURSOR_VIDEO_COLUMNS,
            "${MediaStore.Video.Media.DATE_TAKEN} ASC",
            "${MediaStore.Video.Media.DATE_TAKEN}$sign ? AND ${MediaStore.Video.Media.DATA} NOT LIKE ?",
            arrayOf(startDate.toString(), filterPath),
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val result = assembleVideo(cursor)
                if (result.isSuccess) {
                    videos.add(result.getOrThrow())
                }
                result.onError { AppLogger.d("get image from local storage failed") }
            }
        }

        AppLogger.d("getHistoryVideos videos = $videos")
        videos
    }

    fun getDateFromMillis(milliSecond: Long): String {
        // Used only to build log text. Both Calendar.getInstance and SimpleDateFormat use the
        // device's default time zone.
        val simpleDateFormat = SimpleDateFormat("dd/MMMM/yyyy hh:mm:s", Locale.US)
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSecond
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Finds the MediaStore row whose DATA column equals this file's path exactly. A null isVideo
     * is treated as an image, so the lookup goes to the images table.
     */
    fun UploadFile.itemTakenTime(): Long {
        AppLogger.d("itemTakenTime UploadFile = $this")
        val persistentUri = if (this.isVideo == true) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val imageProjection = if (this.isVideo == true) {
            arrayOf(
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.Media.DATA,
            )
        } else {
            arrayOf(
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA,
            )
        }
        val column = if (this.isVideo == true) {
            MediaStore.Video.Media.DATA
        } else {
            MediaStore.Images.Media.DATA
        }

        var itemTakenTime = 0L

        // A null cursor leaves itemTakenTime at 0.
        val cursor: Cursor? = getCursor(
            persistentUri, imageProjection,
            null,
            "$column=?",
            arrayOf(this.path.toString())
        )

        // Only the first matching row is read
        cursor?.use { it ->
            if (it.moveToNext()) {
                // The images constant is used for video cursors too. This works because both media
                // tables name the taken-date column with the same string.
                val takenDateColumn = it.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                if (takenDateColumn >= 0) {
                    itemTakenTime = it.getLong(takenDateColumn)
                }
            }
        }
        // Returns 0 when there is no row or no date column, and callers treat 0 as "no anchor".
        return itemTakenTime
    }

}
