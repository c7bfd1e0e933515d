/*
 * Pairs an availability flag with an optional vimeoId, both shown by toString.
 */
package com.beldarex.domain.model

data class InstantPlayback(val isAvailable: Boolean, val vimeoId: String?) {
    override fun toString() = "InstantPlayback(isAvailable=$isAvailable, vimeoId=$vimeoId)"
}
