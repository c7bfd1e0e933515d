/*
 * One music filter with a type and title, whose selection flag is mutable and starts false.
 */
package com.beldarex.domain.model.music

class MusicFilterItem(val type: String, val title: String, var isSelected: Boolean = false)
