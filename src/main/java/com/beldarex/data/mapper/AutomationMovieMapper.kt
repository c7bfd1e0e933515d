/*
 * Converts automation settings between three layers: server response types, stored entity types
 * and domain models. Responses and entities both map into the domain model, but only the domain
 * model maps back into entities, so a fetched response reaches storage by passing through the
 * domain form first. Settings is built from nested parts. Each Settings converter hands off to the
 * matching converter for the real-time suggester parameters, the history suggester parameters and
 * the default user config. Adding a field to any part therefore means updating that part's
 * converter in every direction.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.response.AutomationSettingsResponse
import com.beldarex.data.api.entity.response.HistorySuggesterParamsResponse
import com.beldarex.data.api.entity.response.RealTimeSuggesterParamsResponse
import com.beldarex.data.api.entity.response.SettingsResponse
import com.beldarex.data.api.entity.response.UserConfigResponse
import com.beldarex.data.dao.entity.AutomationSettingsEntity
import com.beldarex.data.dao.entity.AutomationUserConfigEntity
import com.beldarex.data.dao.entity.DefaultUserConfigEntity
import com.beldarex.data.dao.entity.HistorySuggesterParamsEntity
import com.beldarex.data.dao.entity.RealTimeSuggesterParamsEntity
import com.beldarex.data.dao.entity.SettingsEntity
import com.beldarex.domain.model.AutomationSettings
import com.beldarex.domain.model.HistorySuggesterParams
import com.beldarex.domain.model.RealTimeSuggesterParams
import com.beldarex.domain.model.Settings
import com.beldarex.domain.model.UserConfig

/**
 * The nested settings go through SettingsResponse.toSettings, so one call turns the whole response
 * tree into domain objects.
 */
fun AutomationSettingsResponse.toAutomationSettings(): AutomationSettings =
    AutomationSettings(
        extendKey = extendKey,
        settings = settings.toSettings()
    )

/**
 * Reads a stored record back. Paired with toAutomationSettingsEntity, every field shown here
 * survives a save-and-load round trip unchanged.
 */
fun AutomationSettingsEntity.toAutomationSettings(): AutomationSettings =
    AutomationSettings(
        extendKey = extendKey,
        settings = settings.toSettings()
    )


/**
 * Inverse of the entity reader above. The nested settings go through toSettingsEntity, which also
 * stores the user config as a DefaultUserConfigEntity.
 */
fun AutomationSettings.toAutomationSettingsEntity(): AutomationSettingsEntity =
    AutomationSettingsEntity(
        extendKey = extendKey,
        settings = settings.toSettingsEntity()
    )


/**
 * Copies all four fields, including enabledTime, so a config read from storage keeps its enabled
 * time when it is saved again.
 */
fun UserConfig.toDefaultUserConfigEntity() =
    DefaultUserConfigEntity(
        wifi = wifi,
        activate = activate,
        charging = charging,
        enabledTime = enabledTime,
    )

/**
 * Single-field copy. A new history parameter must be added here, in the entity reader below and in
 * the entity writer.
 */
fun HistorySuggesterParamsResponse.toHistorySuggesterParams() =
    HistorySuggesterParams(
        minTimeForHistoryEvent = minTimeForHistoryEvent
    )

fun HistorySuggesterParamsEntity.toHistorySuggesterParams() =
    HistorySuggesterParams(
        minTimeForHistoryEvent = minTimeForHistoryEvent
    )


fun HistorySuggesterParams.toHistorySuggesterParamsEntity() =
    HistorySuggesterParamsEntity(
        minTimeForHistoryEvent = minTimeForHistoryEvent
    )


/**
 * Copies the twelve real-time parameters by name, and the two converters below repeat the same
 * list. If one of them misses a field, the code fails to compile or the target's default is used,
 * depending on whether that parameter has a default.
 */
fun RealTimeSuggesterParamsResponse.toRealTimeSuggesterParams() =
    RealTimeSuggesterParams(
        realtimeMaxInputMedia = realtimeMaxInputMedia,
        minTimeBetweenEvents = minTimeBetweenEvents,
        realtimeEventTimeThreshold = realtimeEventTimeThreshold,
        maxTimeDiffBetweenAssets = maxTimeDiffBetweenAssets,
        minTimeFromEndOfEvent = minTimeFromEndOfEvent,
        recommendedDaysForSuggestion = recommendedDaysForSuggestion,
        minEventDurationTight = minEventDurationTight,
        minEventDuration = minEventDuration,
        timeSinceLastSuggestionForUnifiyEvents = timeSinceLastSuggestionForUnifiyEvents,
        maxTotalVideoDuration = maxTotalVideoDuration,
        maxVideosInEvent = maxVideosInEvent,
        maxPhotosInEvent = maxPhotosInEvent
    )

/**
 * Reader for stored parameters, with the same field list as the response version.
 */
fun RealTimeSuggesterParamsEntity.toRealTimeSuggesterParams() =
    RealTimeSuggesterParams(
        realtimeMaxInputMedia = realtimeMaxInputMedia,
        minTimeBetweenEvents = minTimeBetweenEvents,
        realtimeEventTimeThreshold = realtimeEventTimeThreshold,
        maxTimeDiffBetweenAssets = maxTimeDiffBetweenAssets,
        minTimeFromEndOfEvent = minTimeFromEndOfEvent,
        recommendedDaysForSuggestion = recommendedDaysForSuggestion,
        minEventDurationTight = minEventDurationTight,
        minEventDuration = minEventDuration,
        timeSinceLastSuggestionForUnifiyEvents = timeSinceLastSuggestionForUnifiyEvents,
        maxTotalVideoDuration = maxTotalVideoDuration,
        maxVideosInEvent = maxVideosInEvent,
        maxPhotosInEvent = maxPhotosInEvent
    )


/**
 * Writer side. Paired with the reader above, it keeps all twelve values across a store and reload.
 */
fun RealTimeSuggesterParams.toRealTimeSuggesterParamsEntity() =
    RealTimeSuggesterParamsEntity(
        realtimeMaxInputMedia = realtimeMaxInputMedia,
        minTimeBetweenEvents = minTimeBetweenEvents,
        realtimeEventTimeThreshold = realtimeEventTimeThreshold,
        maxTimeDiffBetweenAssets = maxTimeDiffBetweenAssets,
        minTimeFromEndOfEvent = minTimeFromEndOfEvent,
        recommendedDaysForSuggestion = recommendedDaysForSuggestion,
        minEventDurationTight = minEventDurationTight,
        minEventDuration = minEventDuration,
        timeSinceLastSuggestionForUnifiyEvents = timeSinceLastSuggestionForUnifiyEvents,
        maxTotalVideoDuration = maxTotalVideoDuration,
        maxVideosInEvent = maxVideosInEvent,
        maxPhotosInEvent = maxPhotosInEvent
    )


/**
 * The response calls the default user config "defaults", and it becomes defaultUserConfig in the
 * domain model. Plain fields are copied as they are, and nested parts use their own response
 * converters.
 */
fun SettingsResponse.toSettings(): Settings =
    Settings(
        enabled = enabled,
        serverParamsRefreshDelta = serverParamsRefreshDelta,
        realTimeSuggesterParams = realTimeSuggesterParams.toRealTimeSuggesterParams(),
        historySuggesterParams = historySuggesterParams.toHistorySuggesterParams(),
        defaultUserConfig = defaults.toUserConfig(),
        backgroundProcessMinutesDelta = backgroundProcessMinutesDelta,
        enableBackgroundProcess = enableBackgroundProcess,
        dbIncrementSize = dbIncrementSize,
        backgroundDbIncrementMax = backgroundDbIncrementMax
    )


/**
 * Same shape as the response version, but the nested config is read from defaultUserConfig, which
 * is a DefaultUserConfigEntity.
 */
fun SettingsEntity.toSettings(): Settings =
    Settings(
        enabled = enabled,
        serverParamsRefreshDelta = serverParamsRefreshDelta,
        realTimeSuggesterParams = realTimeSuggesterParams.toRealTimeSuggesterParams(),
        historySuggesterParams = historySuggesterParams.toHistorySuggesterParams(),
        defaultUserConfig = defaultUserConfig.toUserConfig(),
        backgroundProcessMinutesDelta = backgroundProcessMinutesDelta,
        enableBackgroundProcess = enableBackgroundProcess,
        dbIncrementSize = dbIncrementSize,
        backgroundDbIncrementMax = backgroundDbIncrementMax
    )


/**
 * Writes the default config as a DefaultUserConfigEntity. No converter in this file produces an
 * AutomationUserConfigEntity.
 */
fun Settings.toSettingsEntity(): SettingsEntity =
    SettingsEntity(
        enabled = enabled,
        serverParamsRefreshDelta = serverParamsRefreshDelta,
        realTimeSuggesterParams = realTimeSuggesterParams.toRealTimeSuggesterParamsEntity(),
        historySuggesterParams = historySuggesterParams.toHistorySuggesterParamsEntity(),
        defaultUserConfig = defaultUserConfig.toDefaultUserConfigEntity(),
        backgroundProcessMinutesDelta = backgroundProcessMinutesDelta,
        enableBackgroundProcess = enableBackgroundProcess,
        dbIncrementSize = dbIncrementSize,
        backgroundDbIncrementMax = backgroundDbIncrementMax
    )


/**
 * The response has no enabledTime, so the domain UserConfig gets its constructor default for that
 * field. That value is kept once it is stored through toDefaultUserConfigEntity and read back.
 */
fun UserConfigResponse.toUserConfig() =
    UserConfig(
        wifi = wifi,
        activate = activate,
        charging = charging
    )


/**
 * Reads a config stored as AutomationUserConfigEntity, including enabledTime. This file has no
 * reverse converter for that entity type.
 */
fun AutomationUserConfigEntity.toUserConfig() =
    UserConfig(
        wifi = wifi,
        activate = activate,
        charging = charging,
        enabledTime = enabledTime,
    )


/**
 * Reads back the default config written by toDefaultUserConfigEntity, with all four fields
 * returned as they were stored.
 */
fun DefaultUserConfigEntity.toUserConfig() =
    UserConfig(
        wifi = wifi,
        activate = activate,
        charging = charging,
        enabledTime = enabledTime
    )
