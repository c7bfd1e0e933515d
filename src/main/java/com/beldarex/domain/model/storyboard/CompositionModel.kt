/*
 * Declares the sealed base for composition elements, each of which carries an id, a z-order and a
 * rectangle. It also provides string helpers that derive ids from a timestamp and escape or
 * rewrite text.
 */
package com.beldarex.domain.model.storyboard

sealed class CompositionModel(
    open val id: CompositionId,
    open val zindex: Int,
    open val rect: Rect
)

fun imageStickerId(id: String, timeStamp: Long): String {
    /**
     * Long.hashCode folds the high and low 32 bits with xor, so distinct timestamps can collide: 1
     * and 4294967296 both give 1, and the result may be negative.
     */
    return id + "_dup" + timeStamp.hashCode()
}

inline fun String.replaceQuotes(): String {
    // ASCII double quotes become a closing curly quote; single quotes are left unchanged.
    return this.replace("\"", "”")
}

// Escapes '<', '>' and '&', leaving <highlight> and </highlight> tags untouched.
fun String.replaceSpecialChars(): String {
    val testString = StringBuilder()
    for (i in this.indices) {
        val c = this[i]
        // The '<' of a tag is kept by looking ahead and its '>' by looking back, so
        // "a<b<highlight>" becomes "a&lt;b<highlight>".
        if (c == '<' && i + 11 <= this.length && this.substring(
                i,
                i + 11
            ) == "<highlight>"
        ) {
            testString.append(c)
        } else if (c == '<' && i + 12 <= this.length && this.substring(
                i,
                i + 12
            ) == "</highlight>"
        ) {
            testString.append(c)
        } else if (c == '>' && i - 10 >= 0 && this.substring(
                i - 10,
                i + 1
            ) == "<highlight>"
        ) {
            testString.append(c)
        } else if (c == '>' && i - 11 >= 0 && this.substring(
                i - 11,
                i + 1
            ) == "</highlight>"
        ) {
            testString.append(c)
        } else if (c == '<') {
            testString.append("&lt;")
        } else if (c == '>') {
            testString.append("&gt;")
        } else if (c == '&') {
            // Every '&' is escaped, including existing entities: "&lt;" becomes "&amp;lt;".
            testString.append("&amp;")
        } else {
            testString.append(c)
        }
    }
    return testString.toString()
}

fun textStyleId(id: String?, timeStamp: Long): String {
    // Without an id, a fresh id is built from a fixed prefix plus the timestamp hash; with an id,
    // it follows the same _dup pattern as imageStickerId.
    return if (id == null) {
        "ce_TextStyleElement_" + timeStamp.hashCode()
    } else {
        id + "_dup" + timeStamp.hashCode()
    }
}
