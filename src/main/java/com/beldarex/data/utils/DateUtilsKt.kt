/*
 * Small time helpers that work on epoch milliseconds and the default time zone.
 */
@file:JvmName("DateUtilsKt")

package com.beldarex.data.utils

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The offset is taken at the current instant, so daylight saving counts; the conversion truncates,
 * so an offset of +5:30 gives 5.
 */
internal fun getTimeZoneInHours(): Int {
    val tz = TimeZone.getDefault()
    val offsetInMilliseconds = tz.getOffset(Date().time)
    return TimeUnit.HOURS.convert(offsetInMilliseconds.toLong(), TimeUnit.MILLISECONDS).toInt()
}

/**
 * Whole days are truncated: 36 hours apart gives true, 23h59m gives false, and a receiver earlier
 * than date always gives false.
 */
internal fun Long.isMoreThanOneDayAfter(date: Long): Boolean {
    val diffMillis = this - date
    val diffDays = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS)
    return diffDays >= 1
}

internal fun Long.secondsToMillis(): Long = this * 1000L
