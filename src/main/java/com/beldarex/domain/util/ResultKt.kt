@file:JvmName("ResultKt")

package com.beldarex.domain.util

// Only a Success yields a value here; Failure and Progress give null.
fun <T> Result<T>.get(): T? = if (this is Result.Success) value else null

/**
 * Throws for Progress as well as Failure, so call it only once work has finished.
 */
inline fun <R> Result<R>.getOrThrow(): R {
    return when (this) {
        is Result.Success -> value
        is Result.Failure -> throw exception
        is Result.Progress -> error("There is no success value in Result.Progress")
    }
}

/**
 * Transforms a success value; a failure or progress passes through with its own data.
 */
inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(value))
    is Result.Failure -> Result.Failure(exception)
    is Result.Progress -> Result.Progress(progress)
}
