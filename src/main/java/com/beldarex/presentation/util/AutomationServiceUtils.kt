/*
 * Helpers for the automation code: date formatting for logs, a test for whether an interval has
 * expired, and device checks for charging and Wi-Fi.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import logging.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun getDateFromMillis(milliSecond: Long): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared; it uses
    // the default time zone and a 12-hour field with no AM/PM marker.
    val sdf = SimpleDateFormat("dd/MMMM/yyyy hh:mm:s", Locale.US)
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = milliSecond
    return sdf.format(calendar.time)
}

/**
 * The JVM name stops this extension from clashing with the top-level function, since both would
 * compile to a static method taking one long.
 */
@JvmName("getDateFromMillisOf")
fun Long.getDateFromMillis(): String = getDateFromMillis(this)

fun isTimeExpired(comment: String, lastDateInMillis: Long, delta: Long): Boolean {
    AppLogger.log("$comment  lastDateInMillis = $lastDateInMillis, delta = $delta")
    val currentDate = System.currentTimeMillis()
    AppLogger.log("$comment  currentDate = $currentDate")

    // Not expired only when now lies in [last, last + delta): with last 1000 and delta 500, now
    // 1400 gives false, while 1500 or 900 gives true.
    return (!(currentDate >= lastDateInMillis && currentDate - lastDateInMillis < delta)).also {
        AppLogger.log("$comment isExpired = $it")
    }
}

@Suppress("DEPRECATION")
fun isDeviceCharging(context: Context): Boolean {
    val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    // A null receiver returns the sticky battery intent without registering; if none comes back,
    // both extras fall to -1 and the result is false.
    val batteryStatus: Intent? = context.registerReceiver(null, ifilter)
    val status: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
    val chargePlug: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
    return status == BatteryManager.BATTERY_STATUS_CHARGING ||
        chargePlug == BatteryManager.BATTERY_STATUS_CHARGING ||
        chargePlug == BatteryManager.BATTERY_PLUGGED_AC

}

@Suppress("DEPRECATION")
fun isWiFiAvailable(context: Context): Boolean {
    val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)
        ?: return false
    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}
