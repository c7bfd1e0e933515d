/*
 * Reports Wi-Fi availability by calling isWifiAvailable on the held Context.
 */
package com.beldarex.data.repository

import android.content.Context

class WifiConnectivityStatus(private val context: Context) {
    fun isAvailable(): Boolean = context.isWifiAvailable()
}
