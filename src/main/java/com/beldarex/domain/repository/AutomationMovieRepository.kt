package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.AutomationSettings
import com.beldarex.domain.model.HistoryEvent
import com.beldarex.domain.model.LastUploadedChunk
import com.beldarex.domain.model.UploadFile
import com.beldarex.domain.model.gallery.Asset

/**
 * The automation movie's server calls (settings, history events, the server's media DB) and the
 * times it keeps between runs; times are in milliseconds, 0 when never stored.
 */
interface AutomationMovieRepository {

    var serverDbLastUpdateTime: Long

    fun getLastEventTime(): Long

    fun saveLastEventTime(time: Long)

    fun getLastRequestForHistoryEventTime(): Long

    fun saveLastRequestForHistoryEventTime(time: Long)

    fun saveAlarmTime(time: Long)

    suspend fun getAutomationSettings(deviceId: String): Result<AutomationSettings, Throwable>

    suspend fun getHistoryEvents(deviceId: String): Result<List<HistoryEvent>, Throwable>

    suspend fun rejectHistoryEvents(deviceId: String, eventId: String, images: List<UploadFile>): Result<Unit, Throwable>

    suspend fun mediaDbInfo(deviceId: String): Result<LastUploadedChunk, Throwable>

    suspend fun mediaDbAdd(
        deviceId: String,
        items: List<Asset.LocalAsset>,
        headChunk: Boolean,
        head: Asset.LocalAsset?,
        tail: Asset.LocalAsset?,
        totalItems: Int
    ): Result<Unit, Throwable>
}
