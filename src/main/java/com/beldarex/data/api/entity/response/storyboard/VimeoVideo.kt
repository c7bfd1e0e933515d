/*
 * Holds a Vimeo video reference whose id may be null or absent.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoVideo(
    val id: String?
)
