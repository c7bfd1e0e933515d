/*
 * Start and end span; for 2 and 5, length is 3 while the inclusive range holds four values.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Area(
    var start: Int,
    var end: Int,
) {
    val empty: Boolean
        get() = this.start == this.end

    val length: Int
        get() = this.end - this.start

    val range: IntRange
        get() = (this.start..this.end)
}
