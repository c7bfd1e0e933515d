/*
 * Data class pairing two Long times, compared and copied by value.
 */
package com.beldarex.presentation.ui.timeline.view

data class StickerSeekTime(val relativeTime: Long, val absoluteTime: Long)
