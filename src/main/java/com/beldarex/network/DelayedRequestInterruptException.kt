/*
 * Wraps a failure during the wait between retries as an IOException.
 */
package com.beldarex.network

import java.io.IOException

data class DelayedRequestInterruptException(override val cause: Throwable) :
    IOException(cause)
