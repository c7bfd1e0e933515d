/*
 * Loads the most recent stored watermark on the IO dispatcher and turns its storage records into
 * domain models. The repository asks the DAO for its last record, then private extension functions
 * map the watermark record, and within it the nested rect and flip records, field by field into
 * WatermarkModel, RectModel and FlipModel.
 */
package com.beldarex.data.repository

import android.content.SharedPreferences
import kotlinx.coroutines.withContext
import com.beldarex.data.dao.WatermarkDao
import com.beldarex.data.dao.entity.FlipSafe
import com.beldarex.data.dao.entity.RectSafe
import com.beldarex.data.dao.entity.WatermarkSafe
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.model.FlipModel
import com.beldarex.domain.model.RectModel
import com.beldarex.domain.model.WatermarkModel
import com.beldarex.domain.repository.WatermarkRepository
import kotlinx.coroutines.Dispatchers

class WatermarkRepositoryImpl(
    private val persistentStorage: SharedPreferences,
    private val provider: UserAccountDataProvider,
    private val dao: WatermarkDao
) : WatermarkRepository {

/**
 * Yields null when the DAO has no record; the mapping also runs inside the IO context.
 */
override suspend fun lastWatermark(): WatermarkModel? =
  withContext(Dispatchers.IO) { dao.last()?.toDomain() }
}

private fun FlipSafe.toDomain() =
    FlipModel(horizontal = horizontal, vertical = vertical)

private fun RectSafe.toDomain() = RectModel(x = x, y = y, width = width, height = height)

/**
 * All four rect fields go through the RectSafe mapping and flip through the FlipSafe one; the
 * other values pass straight across.
 */
private fun WatermarkSafe.toDomain() = WatermarkModel(
    id = id,
    path = path,
    backgroundColor = backgroundColor,
    backgroundAlpha = backgroundAlpha,
    rectFromLayout = rectFromLayout,
    height = height,
    width = width,
    rectangle = rectangle.toDomain(),
    flip = flip.toDomain(),
    portraitRect = portraitRect.toDomain(),
    squareRect = squareRect.toDomain(),
    landscapeRect = landscapeRect.toDomain()
)
