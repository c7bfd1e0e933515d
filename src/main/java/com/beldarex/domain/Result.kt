package com.beldarex.domain

/**
 * The outcome of a repository or use-case call: either a value or an error of the caller's own
 * error type (often a sealed Error class), so that failures are returned rather than thrown.
 */
sealed class Result<out V, out E> {

    class Success<out V>(val value: V) : Result<V, Nothing>() {
        override fun toString(): String = "Success($value)"
    }

    class Error<out E>(val error: E) : Result<Nothing, E>() {
        override fun toString(): String = "Error($error)"
    }

    val isSuccess: Boolean
        get() = this is Success

    val isFailure: Boolean
        get() = this is Error

    /** The same tests in call form, as part of the callers write them. */
    @JvmName("isSuccessCall")
    fun isSuccess(): Boolean = isSuccess

    @JvmName("isFailureCall")
    fun isFailure(): Boolean = isFailure

    /**
     * The value of a success; an error is thrown as it is when it is a Throwable.
     */
    fun getOrThrow(): V = when (this) {
        is Success -> value
        is Error -> throw (error as? Throwable ?: IllegalStateException("Result is an error: $error"))
    }

    fun errorOrThrow(): E = when (this) {
        is Success -> throw IllegalStateException("Result is a success: $value")
        is Error -> error
    }

    inline fun <U> map(transform: (V) -> U): Result<U, E> = when (this) {
        is Success -> Success(transform(value))
        is Error -> this
    }

    inline fun <F> mapError(transform: (E) -> F): Result<V, F> = when (this) {
        is Success -> this
        is Error -> Error(transform(error))
    }

    inline fun <U> flatMap(transform: (V) -> Result<U, @UnsafeVariance E>): Result<U, E> = when (this) {
        is Success -> transform(value)
        is Error -> this
    }

    inline fun <R> fold(onSuccess: (V) -> R, onFailure: (E) -> R): R = when (this) {
        is Success -> onSuccess(value)
        is Error -> onFailure(error)
    }

    inline fun onSuccess(action: (V) -> Unit): Result<V, E> {
        if (this is Success) action(value)
        return this
    }

    inline fun onError(action: (E) -> Unit): Result<V, E> {
        if (this is Error) action(error)
        return this
    }

    companion object {
        fun <V, E> success(value: V): Result<V, E> = Success(value)

        fun <E> success(): Result<Unit, E> = Success(Unit)

        fun <V, E> error(error: E): Result<V, E> = Error(error)
    }
}

/** The value that block returns as a success, or what it throws as the error. */
inline fun <V> resultOf(block: () -> V): Result<V, Throwable> = try {
    Result.Success(block())
} catch (e: Throwable) {
    Result.Error(e)
}
