/*
 * Pairs a file url with its md5 string.
 */
package com.beldarex.domain.model.storyboard

data class AssetFileModel(
    val url: String,
    val md5: String,
)
