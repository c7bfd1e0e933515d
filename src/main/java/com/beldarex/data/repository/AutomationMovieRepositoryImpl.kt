package com.beldarex.data.repository

import android.content.Context

import com.beldarex.data.api.AutomationMovieApi
import com.beldarex.data.mapper.toAutomationSettings
import com.beldarex.data.mapper.toHistoryEvent
import com.beldarex.data.mapper.toLastUploadedChunk
import com.beldarex.domain.Result
import com.beldarex.domain.model.AssetType
import com.beldarex.domain.model.AutomationSettings
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.LastUploadedChunk
import com.beldarex.domain.model.UploadFile
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.repository.AutomationMovieRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The automation movie's server calls over AutomationMovieApi; the times between runs are kept in
 * the app's own preferences file.
 */
internal class AutomationMovieRepositoryImpl(
    context: Context,
    private val api: AutomationMovieApi
) : AutomationMovieRepository {

    private val preferences = context.getSharedPreferences("automation_movie_preferences", Context.MODE_PRIVATE)

    private val uploadFilesAdapter = Moshi.Builder().build()
        .adapter<List<UploadFile>>(Types.newParameterizedType(List::class.java, UploadFile::class.java))

    override var serverDbLastUpdateTime: Long
        get() = preferences.getLong(KEY_SERVER_DB_LAST_UPDATE_TIME, 0L)
        set(value) = preferences.edit().putLong(KEY_SERVER_DB_LAST_UPDATE_TIME, value).apply()

    override fun getLastEventTime(): Long = preferences.getLong(KEY_LAST_EVENT_TIME, 0L)

    override fun saveLastEventTime(time: Long) = preferences.edit().putLong(KEY_LAST_EVENT_TIME, time).apply()

    override fun getLastRequestForHistoryEventTime(): Long = preferences.getLong(KEY_LAST_HISTORY_REQUEST_TIME, 0L)

    override fun saveLastRequestForHistoryEventTime(time: Long) =
        preferences.edit().putLong(KEY_LAST_HISTORY_REQUEST_TIME, time).apply()

    override fun saveAlarmTime(time: Long) = preferences.edit().putLong(KEY_ALARM_TIME, time).apply()

    override suspend fun getAutomationSettings(deviceId: String): Result<AutomationSettings, Throwable> =
        call { api.getAutomationSettings(deviceId).toAutomationSettings() }

    override suspend fun getHistoryEvents(deviceId: String): Result<List<HistoryEvent>, Throwable> =
        call { api.getHistoryEvents(deviceId).events.map { it.toHistoryEvent() } }

    override suspend fun rejectHistoryEvents(
        deviceId: String,
        eventId: String,
        images: List<UploadFile>
    ): Result<Unit, Throwable> = call { api.rejectHistoryEvents(deviceId, eventId, uploadFilesAdapter.toJson(images)) }

    override suspend fun mediaDbInfo(deviceId: String): Result<LastUploadedChunk, Throwable> =
        call { api.mediaDbInfo(deviceId).toLastUploadedChunk() }

    /**
     * The chunk goes as a JSON file of upload files; its position is "head" or "tail", and the head
     * and tail ids are the paths of the new ends (empty when that end did not move).
     */
    override suspend fun mediaDbAdd(
        deviceId: String,
        items: List<Asset.LocalAsset>,
        headChunk: Boolean,
        head: Asset.LocalAsset?,
        tail: Asset.LocalAsset?,
        totalItems: Int
    ): Result<Unit, Throwable> = call {
        val json = uploadFilesAdapter.toJson(items.map { it.toUploadFile() })
        api.mediaDbAdd(
            deviceId = MultipartBody.Part.createFormData("device_id", deviceId),
            fileBody = MultipartBody.Part.createFormData("file", "media_db.json", json.toRequestBody(JSON)),
            chunkPosition = MultipartBody.Part.createFormData("chunk_position", if (headChunk) "head" else "tail"),
            headId = MultipartBody.Part.createFormData("head_id", head?.path.orEmpty()),
            tailId = MultipartBody.Part.createFormData("tail_id", tail?.path.orEmpty()),
            itemsCount = MultipartBody.Part.createFormData("items_count", items.size.toString()),
            totalItems = MultipartBody.Part.createFormData("total_items", totalItems.toString())
        )
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T, Throwable> = withContext(Dispatchers.IO) {
        try {
            Result.success<T, Throwable>(block())
        } catch (e: Exception) {
            Result.error<T, Throwable>(e)
        }
    }

    private fun Asset.LocalAsset.toUploadFile() = UploadFile(
        path = path,
        name = name,
        size = size,
        isVideo = !isImage,
        modifiedDate = modifiedDate,
        id = id.toLongOrNull(),
        type = if (isImage) AssetType.IMAGE else AssetType.VIDEO,
        bitrate = itemBitrate
    )

    private companion object {
        const val KEY_SERVER_DB_LAST_UPDATE_TIME = "server_db_last_update_time"
        const val KEY_LAST_EVENT_TIME = "last_event_time"
        const val KEY_LAST_HISTORY_REQUEST_TIME = "last_history_request_time"
        const val KEY_ALARM_TIME = "alarm_time"
        val JSON = "application/json".toMediaType()
    }
}
