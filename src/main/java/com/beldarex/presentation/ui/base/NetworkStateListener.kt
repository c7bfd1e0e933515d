package com.beldarex.presentation.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the default network while registered and tells its callbacks when a network becomes
 * available.
 */
class NetworkStateListener {

    interface NetworkStateCallback {
        fun onNetworkAvailable()
    }

    private val callbacks = CopyOnWriteArrayList<NetworkStateCallback>()
    private var registered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            callbacks.forEach { it.onNetworkAvailable() }
        }
    }

    fun register(context: Context) {
        if (registered) return
        val manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return
        manager.registerDefaultNetworkCallback(networkCallback)
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.unregisterNetworkCallback(networkCallback)
        registered = false
    }

    fun addListener(callback: NetworkStateCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeListener(callback: NetworkStateCallback) {
        callbacks.remove(callback)
    }
}
