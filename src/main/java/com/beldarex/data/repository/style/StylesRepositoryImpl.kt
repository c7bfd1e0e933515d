/*
 * Downloads style categories and their styles into local DAOs, then builds a StylesResult from the
 * stored rows plus fonts, color palettes, brand info and storyboard parameter defaults. loadStyles
 * runs its steps in order: connectivity, asset preparation, prepareStyles, an optional parameter
 * update, and brand info. It then converts each stored category concurrently and sorts the result.
 * prepareStyles refreshes the database only when forced, when either table is empty, or when the
 * account type differs from the one saved in SharedPreferences at the last refresh. Errors from
 * the other repositories are converted to NetworkError or ServerError by the top-level mappers.
 */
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
import android.content.SharedPreferences
import com.beldarex.data.api.StylesApi
import com.beldarex.data.dao.StyleCategoryDao
import com.beldarex.data.dao.entity.StyleDao
import com.beldarex.data.mapper.toStyleCategory
import com.beldarex.data.mapper.toStyleCategoryEntity
import com.beldarex.data.mapper.toStyleEntity
import com.beldarex.data.mapper.toStyleResponse
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.getOrDefault
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.Assets
import logging.AppLogger
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.beldarex.domain.repository.style.StylesRepository.Error
import com.beldarex.domain.repository.style.StylesRepository.StylesResult
import com.beldarex.domain.repository.style.StylesRepository.StylesServerException

/**
 * Every style in one category gets the same fallback font id and colors.
 */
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
 * A null fontId falls back to the storyboard default, and null label, packageType and planType
 * become empty strings. pay is true only for exactly 1, so 0 or 2 give false.
 */
private fun StyleJson.toDomain(
    defaultFontId: String,
    defaultColors: ColorsModel
): Style = Style(
    id = id,
    thumb = thumb,
    video = video,
    title = title,
    colors = colors.toDomain(defaultColors),
    fontId = fontId ?: defaultFontId,
    label = label.orEmpty(),
    slideThumb = slideThumb,
    packageType = packageType.orEmpty(),
    planType = planType.orEmpty(),
    pay = pay == 1
)

/**
 * Same fields as Style but without colors or font, so no defaults are needed; loadStyleById uses
 * it.
 */
internal fun StyleJson.toSimpleStyle(): SimpleStyle =
    SimpleStyle(
        id = id,
        thumb = thumb,
        video = video,
        title = title,
        label = label.orEmpty(),
        slideThumb = slideThumb,
        packageType = packageType.orEmpty(),
        planType = planType.orEmpty(),
        pay = pay == 1
    )

/**
 * Wraps the already sorted categories with the chosen default style id, fonts, colors and brand
 * info.
 */
private fun List<StyleCategory>.toDomain(
    defaultStyleId: Int,
    fonts: List<Font>,
    colors: List<ColorsModel>,
    brandInfo: BrandInfoModel,
): StylesRepository.StylesResult = StylesRepository.StylesResult(
    styleCategories = this,
    defaultStyleId = defaultStyleId,
    colors = colors,
    fonts = fonts,
    brandInfo = brandInfo
)

/**
 * Only NetworkError is kept; every other parameter error becomes ServerError.
 */
internal fun StoryboardParamsRepository.Error.mapStoryboardParamsError(): StylesRepository.Error =
    when (this) {
        is StoryboardParamsRepository.Error.NetworkError -> StylesRepository.Error.NetworkError
        else -> StylesRepository.Error.ServerError
    }

/**
 * There is no else branch, so as an expression this must cover every BrandRepository.Error case; a
 * new case must be added here.
 */
internal fun BrandRepository.Error.mapBrandError(): StylesRepository.Error =
    when (this) {
        is BrandRepository.Error.NetworkError ->
            StylesRepository.Error.NetworkError

        is BrandRepository.Error.ServerError ->
            StylesRepository.Error.ServerError
    }

/**
 * An empty asset is reported as a server error, the same as any other non-network asset error.
 */
internal fun StoryboardAssetsRepository.Error.mapAssetsError(): StylesRepository.Error =
    when (this) {
        is StoryboardAssetsRepository.Error.NetworkError -> StylesRepository.Error.NetworkError
        is StoryboardAssetsRepository.Error.EmptyAssetError -> StylesRepository.Error.ServerError
        else -> StylesRepository.Error.ServerError
    }

/**
 * Preference key holding the account type that the stored styles were last downloaded for.
 */
private const val STYLES_PREFERENCES_ACCOUNT_TYPE_KEY = "STYLES_ACCOUNT_TYPE"

class StylesRepositoryImpl(
    private val stylesApi: StylesApi,
    private val assetsRepository: StoryboardAssetsRepository,
    private val fontRepository: FontRepository,
    private val colorsRepository: ColorsRepository,
    private val brandRepository: BrandRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
    private val styleCategoryDao: StyleCategoryDao,
    private val styleDao: StyleDao,
    private val userAccountDataProvider: UserAccountDataProvider,
    private val preferences: SharedPreferences,
) : StylesRepository {
    /**
     * Each failed step returns its mapped error at once. A non-null brand skips the brand fetch,
     * and any unexpected exception is reported by the single catch.
     */
    override suspend fun loadStyles(
        vsid: String,
        forceAssetLoad: Boolean,
        forceStyleLoad: Boolean,
        updateStoryboardParams: Boolean,
        brand: BrandInfoModel?,
    ): Result<StylesResult, Error> =
        withContext(Dispatchers.IO) {
            try {
                // No network returns NetworkError before any asset or style work starts.
                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.e("Failed to load styles, No network")
                    return@withContext Result.error(Error.NetworkError)
                }

                // A forced load updates all assets. Otherwise only fonts and color palettes are
                // prepared, which the reads below depend on.
                val loadAssetsResult = if (forceAssetLoad) {
                    assetsRepository.prepareUpdatedAssets(forceUpdate = true)
                } else {
                    assetsRepository.prepareAssets(Assets.Fonts, Assets.ColorPalettes)
                }

                if (loadAssetsResult.isFailure) {
                    return@withContext Result.error(
                        loadAssetsResult.errorOrThrow().mapAssetsError(),
                    )
                }

                // prepareStyles already returns this repository's Error, so its failure is passed
                // on without mapping.
                val loadStylesResult = prepareStyles(forceStyleLoad)
                if (loadStylesResult.isFailure) {
                    return@withContext Result.error(loadStylesResult.errorOrThrow())
                }
                // Parameters are refreshed only on request; otherwise getParams below reads
                // whatever is already held.
                if (updateStoryboardParams) {
                    val updateParams = storyboardParamsRepository.updateParams()
                    if (updateParams.isFailure) {
                        return@withContext Result.error(
                            updateParams.errorOrThrow().mapStoryboardParamsError(),
                        )
                    }
                }
                // Read after the asset step so the fonts and palettes reflect any update it made.
                val fonts = fontRepository.getFonts()
                val colorPalettes = colorsRepository.getColorPalettes()
                val brandInfo = if (brand == null) {
                    val loadBrandLogoResult = brandRepository.getBrandInfo(
                        vsid,
                        updateStoryboardParams = updateStoryboardParams,
                    )
                    if (loadBrandLogoResult.isFailure) {
                        return@withContext Result.error(loadBrandLogoResult.errorOrThrow().mapBrandError())
                    }
                    loadBrandLogoResult.getOrThrow()
                } else {
                    brand
                }

                // Categories come from the database, not the API, so they reflect the last
                // successful or partial refresh.
                val styleCategories = styleCategoryDao.getAll().map { it.toStyleCategory() }

                // A thread-safe queue, because the async blocks below run on IO threads and add to
                // it concurrently.
                val resultQueue = LinkedBlockingQueue<StyleCategory>()

                // Stays -1 when there are no categories; otherwise each category's coroutine
                // writes its own defaultThemeIdSelection here.
                var selectedDefaultTheme = -1

                // These defaults fill in font and colors for styles that lack them.
                val defaultFont =
                    storyboardParamsRepository.getParams().fontFallback
                val defaultTourColors =
                    storyboardParamsRepository.getParams().brandKitDefaultColors

                coroutineScope {
                    styleCategories
                        .map { category ->
                            async(coroutineContext) {
                                // The !! throws if a category has no stored styles row; the outer
                                // catch turns that into ServerError.
                                val styles =
                                    styleDao.getStyles(category.name)!!.toStyleResponse()

                                selectedDefaultTheme = styles.defaultThemeIdSelection

                                // Categories with a null or empty style list are left out of the
                                // result.
                                if (!styles.styles.isNullOrEmpty()) {
                                    resultQueue.add(
                                        styles.toDomain(
                                            category.localName,
                                            category.order,
                                            defaultFont,
                                            defaultTourColors,
                                        ),
                                    )
                                }
                            }
                        }.awaitAll()
                }

                // Completion order in the queue is arbitrary, so categories are sorted by order,
                // highest first; orders 1, 3, 2 give 3, 2, 1.
                return@withContext Result.success(
                    resultQueue
                        .sortedByDescending { it.order }
                        .toDomain(
                            selectedDefaultTheme,
                            fonts,
                            colorPalettes,
                            brandInfo,
                        ),
                )
            } catch (e: Throwable) {
                // Any exception not handled above, from a DAO, a !! or a mapper, is logged, sent
                // to the tracker and reported as ServerError.
                val message = "Server error when loading styles: error = [${e.message}]"
                AppLogger.w(message)
                serverErrorEventTracker.sendEvent(StylesServerException(message))
                return@withContext Result.error(Error.ServerError)
            }
        }

    /**
     * Refreshes the stored styles only when shouldUpdate says so, and returns success without
     * touching the network otherwise.
     */
    override suspend fun prepareStyles(forceUpdate: Boolean): Result<Unit, Error> =
        withContext(Dispatchers.IO) {
            try {
                // "Basic" is the fallback given to getOrDefault and is also the default that
                // shouldUpdate reads from preferences, so both sides agree when nothing is known.
                val accountType =
                    userAccountDataProvider.provideAccountType().getOrDefault("Basic")
                // The freshness check comes before the connectivity check, so up-to-date cached
                // styles succeed offline.
                if (!shouldUpdate(forceUpdate, accountType)) {
                    return@withContext Result.success()
                }

                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.e("Failed to load styles, No network")
                    return@withContext Result.error(Error.NetworkError)
                }

                // Fetches categories, then one request per category in sequence, storing each
                // category's styles before the category list.
                val categories = stylesApi.getStyleCategories()
                categories.tags.forEach {
                    val styles = stylesApi.getStyles(it.name)
                    val styleEntity = styles.toStyleEntity(it.name)
                    styleDao.insert(styleEntity)
                }
                val categoryEntities = categories.tags.map {
                    it.toStyleCategoryEntity()
                }
                // The category list and account type are saved only after every category's styles
                // were stored. A failure earlier jumps to the catch and skips both.
                styleCategoryDao.insert(categoryEntities)
                // apply() writes the preference asynchronously.
                preferences.edit().putString(STYLES_PREFERENCES_ACCOUNT_TYPE_KEY, accountType)
                    .apply()
                Result.success()
            } catch (e: Throwable) {
                AppLogger.e("Failed to load styles, error: ${e.message}")
                return@withContext Result.error(Error.ServerError)
            }
        }

    /**
     * Always calls the API for the "All" category, with no connectivity check and no cache. If no
     * style has the id, first() throws and the result is ServerError.
     */
    override suspend fun loadStyleById(styleId: Int): Result<SimpleStyle, Error> =
        withContext(Dispatchers.IO) {
            runCatching {
                val styles = stylesApi.getStyles("All")
                AppLogger.d("response = ${styles.styles}")
                styles.styles.first { it.id == styleId }.toSimpleStyle()
            }.fold(
                onSuccess = { style ->
                    return@fold com.beldarex.domain.Result.success(style)
                },
                onFailure = { error ->
                    AppLogger.w("Server error when loading styleById: error = [${error.message}]")

                    return@fold Result.error(Error.ServerError)
                },
            )
        }

    /**
     * Returns true when forced, when either table is empty, or when the account type changed. For
     * example, saved "Basic", a different current type, and both tables filled give true.
     */
    private suspend fun shouldUpdate(forceUpdate: Boolean, accountType: String): Boolean {
        AppLogger.d("shouldUpdate: forceUpdate = [$forceUpdate], accountType = [$accountType]")
        val isAccountTypeUpdated =
            accountType != preferences.getString(STYLES_PREFERENCES_ACCOUNT_TYPE_KEY, "Basic")
        val shouldUpdate =
            forceUpdate || styleCategoryDao.getAll()
                .isEmpty() || styleDao.getAll().isEmpty() || isAccountTypeUpdated
        AppLogger.d("shouldUpdate = [$shouldUpdate]")
        return shouldUpdate
    }
}
