/*
 * Describes one font: display data, sort order, language entries, and optional current and
 * previous asset files.
 */
package com.beldarex.data.dao.entity

data class FontSafe(
    val id: String,
    val fileName: String,
    val displayName: String,
    val family: String,
    val lineHeight: Double,
    val thumbUrl: String?,
    val order: Long,
    val languages: List<Language>,
    val assetFile: AssetFileSafe?,
    val oldAssetFile: AssetFileSafe?
) {
    /**
     * One supported language, flagged when preferred.
     */
    data class Language(
        val preferred: Boolean,
        val displayName: String,
        val unicode: String
    )
}
