package network

/**
 * Whether the device is online right now.
 */
interface NetworkStatus {
    fun isConnected(): Boolean
}
