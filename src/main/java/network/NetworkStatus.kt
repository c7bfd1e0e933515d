package network

/**
 * Whether the device is online right now.
 */
interface NetworkStatus {
    fun isConnected(): Boolean

    val isAvailable: Boolean
        get() = isConnected()

    val isUnavailable: Boolean
        get() = !isConnected()

    fun isNotAvailable(): Boolean = !isConnected()

    fun isOffline(): Boolean = !isConnected()
}
