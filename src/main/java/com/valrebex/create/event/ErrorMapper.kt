/*
 * Builds short analytics strings that describe a throwable. Most take the form of a category code
 * followed by the exception's simple class name. HTTP failures take the form of a category code
 * followed by a status summary. Retrofit's HttpException and the network module's HttpException
 * are each handled, and both send their status code through a lookup that adds readable text.
 * These private category codes are separate from those in ErrorCodes, even where the numbers
 * match, such as 100, 101 and 103.
 */
package com.valrebex.create.event

import java.io.IOException
import network.errors.DownloadStoppedError
import network.errors.HttpException
import network.errors.NetworkUnavailableError

private const val ERROR_CODE_NULL_POINTER_EXCEPTION = 100
private const val ERROR_CODE_NETWORK_NOT_AVAILABLE = 101
private const val ERROR_CODE_IO_EXCEPTION = 102
private const val ERROR_CODE_OUT_OF_MEMORY_ERROR = 103
private const val ERROR_CODE_NOT_ENOUGH_SPACE_EXCEPTION = 104
private const val ERROR_CODE_HTTP_EXCEPTION = 105

/**
 * Return normalized string description of a HTTP error code
 */
private fun getErrorDescriptionByCode(errorCode: Int): String {
    val errorDescription = when (errorCode) {
        401 -> "UNATHORIZED"
        403 -> "FORBIDDEN"
        404 -> "NOT FOUND"
        400 -> "BAD REQUEST"
        503 -> "SERVICE_UNAVAILABLE"
        502 -> "BAD_GATEWAY"
        500 -> "SERVER_ERROR"
        else -> "UNKNOWN ERROR"
    }
    // For example, 404 gives "HttpException 404 NOT FOUND", while an unlisted status such as 418
    // gives "HttpException 418 UNKNOWN ERROR".
    return "HttpException $errorCode $errorDescription"
}

/**
 * Return string description of an exception for analytics
 */
fun Throwable.toAnalyticsError(): String {
    // The first matching branch wins, so more specific types must stay above IOException. A
    // Retrofit 500 yields "105 HttpException 500 SERVER_ERROR". Other throwables yield only their
    // class name, with no code.
    return when (this) {
        is NullPointerException -> ERROR_CODE_NULL_POINTER_EXCEPTION.toString()
            .plus(" ${this.javaClass.simpleName}")
        is retrofit2.HttpException -> {
            // This holds the whole description text, not just the status number.
            val errorCode = getErrorDescriptionByCode(code())
            ERROR_CODE_HTTP_EXCEPTION.toString() + " $errorCode"
        }
        is HttpException -> {
            val errorCode = getErrorDescriptionByCode(code)
            ERROR_CODE_HTTP_EXCEPTION.toString() + " $errorCode"
        }
        is NetworkUnavailableError -> ERROR_CODE_NETWORK_NOT_AVAILABLE.toString()
            .plus(" ${this.javaClass.simpleName}")
        is IOException -> ERROR_CODE_IO_EXCEPTION.toString()
            .plus(" ${this.javaClass.simpleName}")
        is OutOfMemoryError -> ERROR_CODE_OUT_OF_MEMORY_ERROR.toString()
            .plus(" ${this.javaClass.simpleName}")
        is DownloadStoppedError -> ERROR_CODE_NOT_ENOUGH_SPACE_EXCEPTION.toString()
            .plus(" ${this.javaClass.simpleName}")
        else -> javaClass.simpleName
    }
}
