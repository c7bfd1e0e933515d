/*
 * Exception with a fixed message for when the network is unavailable.
 */
package com.beldarex.common.networking

class NetworkNotAvailableException : Exception("Network not available.")
