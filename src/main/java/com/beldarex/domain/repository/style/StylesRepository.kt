/*
 * Declares the suspend contract for preparing styles, loading the style set for a vsid and
 * fetching one style by id. Failures come back as ServerError or NetworkError, while a successful
 * loadStyles bundles categories, default style id, colors, fonts and optional brand info into
 * StylesResult.
 */
package com.beldarex.domain.repository.style

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.style.SimpleStyle
import com.beldarex.domain.model.style.StyleCategory

interface StylesRepository {
    suspend fun prepareStyles(forceUpdate: Boolean): Result<Unit, Error>

    /**
     * Only the last two parameters have defaults, so callers must always pass both force flags;
     * brand stays null unless one is supplied.
     */
    suspend fun loadStyles(
        vsid: String,
        forceAssetLoad: Boolean,
        forceStyleLoad: Boolean,
        updateStoryboardParams: Boolean = true,
        brand: BrandInfoModel? = null
    ): Result<StylesResult, Error>

    suspend fun loadStyleById(styleId: Int): Result<SimpleStyle, Error>

    class StylesServerException(message: String) : ServerErrorException(message)

    sealed class Error {
        object ServerError : Error()
        object NetworkError : Error()
    }

    data class StylesResult(
        val styleCategories: List<StyleCategory>,
        val defaultStyleId: Int,
        val colors: List<ColorsModel>,
        val fonts: List<Font>,
        val brandInfo: BrandInfoModel?,
    )
}
