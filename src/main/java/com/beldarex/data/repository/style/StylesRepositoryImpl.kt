package com.beldarex.data.repository.style

import com.beldarex.data.api.entity.response.style.StyleJson
import com.beldarex.data.api.entity.response.style.StylesResponse
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.style.SimpleStyle
import com.beldarex.domain.model.style.Style
import com.beldarex.domain.model.style.StyleCategory
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.brand.BrandRepository
import com.beldarex.domain.repository.style.StylesRepository

private fun StylesResponse.toDomain(
    category: String,
    order: Int,
    defaultFontId: String,
    defaultColors: ColorsModel
): StyleCategory = StyleCategory(
    category,
    styles.map { it.toDomain(defaultFontId, defaultColors) },
    order
)

/**
 * A missing font falls back to the category default, and missing label, pack and plan types become
 * empty strings.
 */
private fun StyleJson.toDomain(
    defaultFontId: String,
    defaultColors: ColorsModel
): Style = Style(
    id = id,
    thumb = thumb,
    video = video,
    name = title,
    colors = colors.toDomain(defaultColors),
    fontId = fontId ?: defaultFontId,
    label = label.orEmpty(),
    slideThumb = slideThumb,
    packType = packageType.orEmpty(),
    planType = planType.orEmpty(),
    premium = pay == 1
)

internal fun StyleJson.toSimpleStyle(): SimpleStyle =
    SimpleStyle(
        id = id,
        thumb = thumb,
        video = video,
        name = title,
        label = label.orEmpty(),
        slideThumb = slideThumb,
        packType = packageType.orEmpty(),
        planType = planType.orEmpty(),
        premium = pay == 1
    )

private fun List<StyleCategory>.toDomain(
    defaultStyleId: Int,
    fonts: List<Font>,
    colors: List<ColorsModel>,
    brandInfo: BrandInfoModel,
): StylesRepository.StylesResult = StylesRepository.StylesResult(
    categories = this,
    defaultStyleId = defaultStyleId,
    brandKit = colors,
    fonts = fonts,
    brandInfo = brandInfo
)

/**
 * Anything other than a network error is treated as a server error.
 */
internal fun StoryboardParamsRepository.Error.mapStoryboardParamsError(): StylesRepository.Error =
    when (this) {
        is StoryboardParamsRepository.Error.NetworkError -> StylesRepository.Error.NetworkError
        else -> StylesRepository.Error.ServerError
    }

/**
 * Exhaustive over both brand error kinds, so a new kind must be mapped here.
 */
internal fun BrandRepository.Error.mapBrandError(): StylesRepository.Error =
    when (this) {
        is BrandRepository.Error.NetworkError ->
            StylesRepository.Error.NetworkError

        is BrandRepository.Error.ServerError ->
            StylesRepository.Error.ServerError
    }

/**
 * An empty asset is reported as a server error, the same as any unmatched kind.
 */
internal fun StoryboardAssetsRepository.Error.mapAssetsError(): StylesRepository.Error =
    when (this) {
        is StoryboardAssetsRepository.Error.NetworkError -> StylesRepository.Error.NetworkError
        is StoryboardAssetsRepository.Error.EmptyAssetError -> StylesRepository.Error.ServerError
        else -> StylesRepository.Error.ServerError
    }
