package com.beldarex.domain.util

/** Runs [action] with the value when this is a success; returns this result unchanged. */
inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Result.Success) action(value)
    return this
}

/** Runs [action] with the exception when this is a failure; returns this result unchanged. */
inline fun <T> Result<T>.onFailure(action: (Throwable) -> Unit): Result<T> {
    if (this is Result.Failure) action(exception)
    return this
}

/** Hands a failure's exception to [failureBlock] and a success's value to [successBlock]. */
inline fun <T> Result<T>.pass(failureBlock: (Throwable) -> Unit, successBlock: (T) -> Unit) {
    when (this) {
        is Result.Failure -> failureBlock(exception)
        is Result.Success -> successBlock(value)
        else -> Unit
    }
}

inline fun <T> Result<T>.onProgress(action: (Int) -> Unit): Result<T> {
    if (this is Result.Progress) action(progress)
    return this
}
