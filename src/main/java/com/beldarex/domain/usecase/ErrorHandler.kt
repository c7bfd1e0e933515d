package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.repository.MediaUploadRepository

@Throws
fun <T : Any?> Result< T, MediaUploadRepository.Error>.getOrError(): T {
    // Success returns the value and failure throws it wrapped in MediaUploadRepositoryThrowable; a
    // result that is neither throws IllegalStateException.
    return when {
        isSuccess -> getOrThrow()
        isFailure -> throw MediaUploadRepositoryThrowable(errorOrThrow())
        else -> throw IllegalStateException("")
    }
}

/**
 * Runs block and gives its value as a success, or what it throws as the error.
 */
inline fun <T> tryOr(block: () -> T): Result<T, Throwable> = try {
    Result.success(block())
} catch (e: Throwable) {
    Result.error(e)
}
