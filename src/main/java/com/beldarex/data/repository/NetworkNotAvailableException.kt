/*
 * Thrown when the connectivity check fails before a request is made, and then mapped to a network
 * error.
 */
package com.beldarex.data.repository

class NetworkNotAvailableException : Exception("Network not available.")
