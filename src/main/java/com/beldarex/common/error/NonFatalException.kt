package com.beldarex.common.error

/**
 * Exception used for reporting non-fatal errors.
 */
class NonFatalException(
    message: String,
    cause: Throwable? = null
): Exception(message, cause)
