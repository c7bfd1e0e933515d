package com.beldarex.data.repository.assets

import com.beldarex.data.api.entity.response.ColorCrayonResponse
import com.beldarex.data.api.entity.response.ColorPaletteResponse
import com.beldarex.data.api.entity.response.FontResponse
import com.beldarex.data.api.entity.response.StickerResponse
import com.beldarex.data.api.entity.response.WatermarkResponse
import com.beldarex.data.dao.entity.AssetFileSafe
import com.beldarex.data.dao.entity.ColorCrayonSafe
import com.beldarex.data.dao.entity.ColorPaletteSafe
import com.beldarex.data.dao.entity.FontSafe
import com.beldarex.data.dao.entity.StickerSafe
import com.beldarex.data.dao.entity.WatermarkSafe
import com.beldarex.data.mapper.safe
import retrofit2.HttpException

/**
 * Only HTTP failures carry a status code; any other throwable gives null.
 */
internal fun Throwable.getErrorCode(): Int? =
    when (this) {
        is HttpException -> code()
        else -> null
    }

private fun StickerResponse.AssetFile.safe() = AssetFileSafe(
    url = this.url,
    md5 = this.md5,
)

private fun FontResponse.Language.safe() = FontSafe.Language(
    preferred = this.preferred,
    displayName = this.displayName,
    unicode = this.unicode,
)

/**
 * Picks the "x1" thumbnail when present; missing timings default to 0, and the previous libs are
 * kept in oldLibs.
 */
private fun StickerResponse.safe(
    oldLibs: List<AssetFileSafe>?,
) = StickerSafe(
    displayName = this.displayName,
    name = name,
    thumbUrl = this.thumbs.orEmpty().find { it.size == "x1" }?.url,
    order = this.order,
    defaultBgAlpha = this.meta?.defaults?.bgAlpha?.toInt(),
    defaultAlignment = this.meta?.defaults?.alignment,
    inAnimationTime = this.meta?.timings?.inTime ?: 0f,
    outAnimationTime = this.meta?.timings?.outTime ?: 0f,
    baseSticker = this.baseSticker,
    libs = this.libs?.map { it.safe() },
    oldLibs = oldLibs,
)

/**
 * Uses the first lib whose url is non-empty, or null if none has one; the previous asset file goes
 * into oldAssetFile.
 */
private fun FontResponse.safe(
    oldAssetFile: AssetFileSafe?,
) = FontSafe(
    id = this.name,
    fileName = this.meta.filename,
    displayName = this.displayName,
    family = this.family,
    lineHeight = this.meta.line_height,
    thumbUrl = this.thumbs.find { it.size == "x1" }?.url,
    order = this.order,
    languages = this.languages.map(FontResponse.Language::safe),
    assetFile = this.libs.find { it.url.isNullOrEmpty().not() }?.safe(),
    oldAssetFile = oldAssetFile,
)

private fun ColorPaletteResponse.safe() = ColorPaletteSafe(
    defaultColor = this.default,
    primaryColor = this.primary,
    secondaryColor = this.secondary,
    order = this.order,
)

private fun ColorCrayonResponse.safe() = ColorCrayonSafe(
    name = this.name,
    color = this.color,
    order = this.order,
)

private fun WatermarkResponse.safe() = WatermarkSafe(
    id = this.id,
    path = this.path,
    backgroundColor = this.backgroundColor,
    backgroundAlpha = this.backgroundAlpha,
    height = this.height,
    width = this.width,
    rectFromLayout = this.rectFromLayout,
    rectangle = this.rectangle.safe(),
    flip = this.flip.safe(),
    portraitRect = this.rectangles.portrait.safe(),
    squareRect = this.rectangles.square.safe(),
    landscapeRect = this.rectangles.landscape.safe(),
)
