/*
 * Sound record; only id and no_music are required, and every other field may be null.
 */
package com.beldarex.data.dao.entity

data class SoundSafe constructor(
    val id: String,
    val hash: String?,
    val thumb: String?,
    val artist: String?,
    val url: String?,
    val name: String?,
    val no_music: Boolean
)
