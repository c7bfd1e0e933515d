/*
 * Loads every stored font from the DAO on the IO dispatcher. Each FontSafe row, with its languages
 * and asset files, is turned into the domain Font model by the extension functions below.
 */
package com.beldarex.data.repository

import com.beldarex.data.dao.FontDao
import com.beldarex.data.dao.entity.FontSafe
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.FontLanguage
import com.beldarex.domain.repository.FontRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontRepositoryImpl(private val dao: FontDao) : FontRepository {
    override suspend fun getFonts(): List<Font> = withContext(Dispatchers.IO) {
        dao.getAll().map { it.toModel() }
    }
}

/**
 * Fields copy across one to one. assetFile and oldAssetFile stay null when absent, and languages
 * are mapped one by one in their stored order.
 */
fun FontSafe.toModel(): Font = Font(
    id = id,
    fileName = fileName,
    displayName = displayName,
    family = family,
    lineHeight = lineHeight,
    thumbUrl = thumbUrl,
    order = order,
    languages = languages.map { it.toDomain() },
    assetFile = assetFile?.toDomain(),
    oldAssetFile = oldAssetFile?.toDomain()
)

fun FontSafe.Language.toDomain() = FontLanguage(
    displayName = displayName,
    preferred = preferred,
    unicode = unicode
)
