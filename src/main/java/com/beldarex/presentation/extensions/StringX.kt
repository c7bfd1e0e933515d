/*
 * Returns the name of the Unicode script most frequent among the string's code points, or null for
 * an empty string.
 */
package com.beldarex.presentation.extensions

fun String.getUnicode(): String? {
    val scripts: MutableList<Character.UnicodeScript> = mutableListOf()
    this.codePoints().forEach { scripts.add(Character.UnicodeScript.of(it)) }
    val most = scripts.groupingBy { it.name }.eachCount().maxByOrNull { it.value }
    return most?.key
}
