/*
 * A sealed outcome type with three cases: a success carrying a value, a failure carrying a
 * Throwable, or an integer progress report. The companion factories build only the first two
 * cases.
 */
package com.beldarex.domain.util

sealed class Result<out R> {

    class Success<out T>(val value: T) : Result<T>()
    data class Failure<out T>(val exception: Throwable) : Result<T>()
    data class Progress<out T>(val progress: Int) : Result<T>()

    /**
     * A Progress also reports true here, because only Failure is excluded.
     */
    val isSuccess: Boolean
        get() = this !is Failure

    val isFailure: Boolean
        get() = this is Failure

    val isProgress: Boolean
        get() = this is Progress

    fun exceptionOrNull(): Throwable? {
        return if (this is Failure) exception else null
    }

    override fun toString(): String = when (this) {
        is Success -> "Success[data=$value]"
        is Failure -> "Error[exception=$exception]"
        is Progress -> "Progress"
    }

    companion object {
        fun <T> success(value: T): Result<T> = Success(value)

        fun <T> failure(exception: Throwable): Result<T> = Failure(exception)
    }
}
