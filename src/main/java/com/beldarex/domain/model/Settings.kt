/*
 * Groups feature settings into one data class; every field is read-only except defaultUserConfig,
 * which can be replaced after construction.
 */
package com.beldarex.domain.model

data class Settings(
    val enabled: Boolean,
    val serverParamsRefreshDelta: Int,
    val realTimeSuggesterParams: RealTimeSuggesterParams,
    val historySuggesterParams: HistorySuggesterParams,
    var defaultUserConfig: UserConfig,
    val backgroundProcessMinutesDelta: Long,
    val enableBackgroundProcess: Boolean,
    val dbIncrementSize: Int,
    val backgroundDbIncrementMax: Int,
)
