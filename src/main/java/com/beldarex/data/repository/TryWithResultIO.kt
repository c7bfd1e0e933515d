package com.beldarex.data.repository

import com.beldarex.domain.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the request on the IO dispatcher; whatever it throws comes back as the error of the
 * result, for the caller to map to its own error type.
 */
internal suspend fun <T> tryWithResultIO(block: suspend () -> T): Result<T, Throwable> =
    withContext(Dispatchers.IO) {
        try {
            Result.success(block())
        } catch (t: Throwable) {
            Result.error(t)
        }
    }
