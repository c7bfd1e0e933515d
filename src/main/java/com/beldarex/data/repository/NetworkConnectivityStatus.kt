/*
 * Reports whether the device has a usable network by querying ConnectivityManager on every access,
 * so nothing is cached. isAvailable, isConnected and isNotAvailable all come from that single
 * check. A network counts only when its capabilities include cellular, Wi-Fi or VPN transport.
 */
package com.beldarex.data.repository

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import network.NetworkStatus

class NetworkConnectivityStatus(private val context: Context) : NetworkStatus {

    override val isAvailable: Boolean
        get() = isNetworkAvailable()

    override fun isConnected(): Boolean = isAvailable

    private fun isNetworkAvailable(): Boolean {
        // A missing service, active network or capability set each yields false.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

        return isNetworkAvailable(activeNetwork)
    }

    override fun isNotAvailable(): Boolean = !isAvailable

    /**
     * Any other transport, such as Ethernet, makes this false.
     */
    private fun isNetworkAvailable(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
