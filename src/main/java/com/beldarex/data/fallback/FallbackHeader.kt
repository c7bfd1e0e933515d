/*
 * Encodes a string map as key=value pairs joined by semicolons, and decodes that form back into a
 * map.
 */
package com.beldarex.data.fallback

internal object FallbackHeader {

    fun fromMap(headerMap: Map<String, String>): String {
        return headerMap.entries.joinToString(";") { "${it.key}=${it.value}" }
    }

    /**
     * Pairs without exactly one equals sign are dropped, and a repeated key keeps its last value.
     */
    fun toMap(string: String): Map<String, String> = string
        .split(";")
        .map { it.split("=") }
        .filter { it.size == 2 }
        .map { it[0] to it[1] }
        .toMap()
}
