package com.beldarex.data.api

import com.beldarex.data.api.entity.response.AutomationSettingsResponse
import com.beldarex.data.api.entity.response.HistoryEventsListResponse
import com.beldarex.data.api.entity.response.MediaDBInfoResponse
import nv.f_2
import nv.l_2
import nv.o_2
import nv.q_2
import nv.t_2
import yt.d0_2

/**
 * Every call is suspending and takes the device id as a string, so each request is scoped to a
 * single device.
 */
interface AutomationMovieApi {

    @f_2("/api/background/settings")
    suspend fun getAutomationSettings(
        @t_2("device_id") deviceId: String
    ): AutomationSettingsResponse

    @f_2("api/mediadb/events")
    suspend fun getHistoryEvents(
        @t_2("device_id") deviceId: String
    ): HistoryEventsListResponse

    /**
     * The deleted media items go as one string value and nothing comes back, so the caller only
     * learns whether the call threw.
     */
    @f_2("api/mediadb/events/reject")
    suspend fun rejectHistoryEvents(
        @t_2("device_id") deviceId: String,
        @t_2("event_id") eventId: String,
        @t_2("deleted_media_items") deletedMediaItems: String
    )

    @f_2("api/mediadb/info")
    suspend fun mediaDbInfo(
        @t_2("device_id") deviceId: String
    ): MediaDBInfoResponse

    /**
     * Every part, including the numeric counters, is passed as the same part type, so callers must
     * convert positions and counts themselves.
     */
    @l_2
    @o_2("api/mediadb/add")
    suspend fun mediaDbAdd(
        @q_2 deviceId: d0_2.c_2,
        @q_2 fileBody: d0_2.c_2,
        @q_2 chunkPosition: d0_2.c_2,
        @q_2 headId: d0_2.c_2,
        @q_2 tailId: d0_2.c_2,
        @q_2 itemsCount: d0_2.c_2,
        @q_2 totalItems: d0_2.c_2
    )
}
