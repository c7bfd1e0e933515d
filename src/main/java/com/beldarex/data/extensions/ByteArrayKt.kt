/*
 * Converts bytes to lowercase hex, two characters per byte, high nibble first.
 */
package com.beldarex.data.extensions

private val hexChars = "0123456789abcdef".toCharArray()

@Suppress("MagicNumber")
fun ByteArray.toHexString(): String {
    val result = CharArray(size * 2)

    forEachIndexed { i, byte ->
        val int = byte.toInt() and 0xFF

        result[i * 2] = hexChars[int / 16]
        result[i * 2 + 1] = hexChars[int % 16]
    }

    return String(result)
}
