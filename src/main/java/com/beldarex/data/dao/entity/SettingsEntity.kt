/*
 * Groups the on/off switches, refresh and background intervals, database increment sizes, and the
 * nested suggester and default user config parameters.
 */
package com.beldarex.data.dao.entity

data class SettingsEntity(
    val enabled: Boolean,
    val serverParamsRefreshDelta: Int,
    val realTimeSuggesterParams: RealTimeSuggesterParamsEntity,
    val historySuggesterParams: HistorySuggesterParamsEntity,
    val defaultUserConfig: DefaultUserConfigEntity,
    val backgroundProcessMinutesDelta: Long,
    val enableBackgroundProcess: Boolean,
    val dbIncrementSize: Int,
    val backgroundDbIncrementMax: Int,
)
