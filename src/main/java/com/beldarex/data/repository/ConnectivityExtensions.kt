/*
 * Extensions that read the current network from a Context and tell whether it uses Wi-Fi.
 */
package com.beldarex.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

val Context.connectivityManager: ConnectivityManager?
    get() {
        return getSystemService(ConnectivityManager::class.java)
    }

val Context.activeNetworkCapabilistes: NetworkCapabilities?
    get() {
        return connectivityManager?.run {
            getNetworkCapabilities(activeNetwork)
        }
    }

fun NetworkCapabilities.isWifiAvailable(): Boolean {
    return this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

fun Context.isWifiAvailable(): Boolean {
    // A missing connectivity service, no active network or absent capabilities all yield null,
    // which this comparison turns into false.
    return activeNetworkCapabilistes?.isWifiAvailable() == true
}
