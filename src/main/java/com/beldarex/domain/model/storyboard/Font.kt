/*
 * Describes a font's names, line height, order and languages; the thumbnail and both asset files
 * may be null.
 */
package com.beldarex.domain.model.storyboard

data class Font(
    val id: String,
    val fileName: String,
    val displayName: String,
    val family: String,
    val lineHeight: Double,
    val thumbUrl: String?,
    val order: Long,
    val languages: List<FontLanguage>,
    val assetFile: AssetFileModel?,
    val oldAssetFile: AssetFileModel?
)
