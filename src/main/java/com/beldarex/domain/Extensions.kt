/*
 * Small helpers for deleting a file by path, lenient Moshi parsing, capitalizing a string, and
 * converting milliseconds, bitrates and bytes to larger units.
 */
package com.beldarex.domain

import java.io.File
import java.io.IOException
import com.squareup.moshi.JsonAdapter

fun String.removeFileByPath() {
    val file = File(this)
    if (file.exists()) {
        file.delete()
    }
}

@Suppress("TooGenericExceptionCaught")
fun <T> JsonAdapter<T>.fromJsonOrNull(string: String): T? {
    return try {
        fromJson(string)
    } catch (ex: IOException) {
        null
    }
}

fun String.capitalize() = replaceFirstChar { it.uppercase() }

fun Long.millisecondsToSeconds(): Float = this.toFloat() / 1000

/**
 * Decimal units: 2,500,000 gives 2.5.
 */
fun Long.bitrateToMbps(): Float = this.toFloat() / 1000000

fun Int.bitrateToMbps(): Float = this.toFloat() / 1000000

/**
 * Binary megabytes: 1,048,576 bytes gives 1.0.
 */
fun Long.bytesToMegabytes(): Float = this.toFloat() / (1024 * 1024)
