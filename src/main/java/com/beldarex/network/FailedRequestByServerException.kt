/*
 * IOException raised when every retry attempt got a retryable status.
 */
package com.beldarex.network

import java.io.IOException

data class FailedRequestByServerException(override val message: String) :
    IOException(message)
