/*
 * Fetches storyboard assets from the API, validates them, stores them through the DAOs and then
 * has the downloader fetch their files. prepareUpdatedAssets drives this: it first refreshes the
 * raw fonts-and-stickers JSON kept in a file for the JS side when forced or when any local table
 * is empty, then checks connectivity, requests the chosen asset types, rejects empty requested
 * categories and maps each response type to its stored form with the private safe() mappers.
 * Failures come back as Result errors rather than exceptions, carrying an HTTP status code when
 * one is known.
 */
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
import android.content.Context
import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.api.entity.request.StoryboardAssetsRequest
import com.beldarex.data.dao.ColorsDao
import com.beldarex.data.dao.FontDao
import com.beldarex.data.dao.StickerDao
import com.beldarex.data.dao.WatermarkDao
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.repository.assets.FileDownloaderRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.Assets
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.Error
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.StoryboardAssetsEmptyException
import logging.AppLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only Retrofit HTTP failures carry a status code; network, parsing and every other error map to
 * null.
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

/**
 * Nested rectangles and the flip go through the imported mapper; the three orientation rects are
 * flattened into separate fields.
 */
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

internal class StoryboardAssetsRepositoryImpl(
    context: Context,
    private val api: StoryboardApi,
    private val fontDao: FontDao,
    private val colorsDao: ColorsDao,
    private val stickerDao: StickerDao,
    private val watermarkDao: WatermarkDao,
    private val fileDownloaderRepository: FileDownloaderRepository,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
    qaHelper: QAHelper,
) : StoryboardAssetsRepository {

    private val filesDir = context.filesDir

    // Built once at construction; when the QA helper is unavailable it stays null, and null is
    // passed to every request.
    private val testConfig = if (qaHelper.isAvailable()) {
        StoryboardAssetsRequest.TestAssetsConfig(
            fonts = qaHelper.useStoryboardTestAssetsFonts(),
            colors = qaHelper.useStoryboardTestAssetsColors(),
            stickers = qaHelper.useStoryboardTestAssetsStickers()
        )
    } else null

    // If that fetch fails the file is still absent, and readText throws FileNotFoundException to
    // the caller.
    override suspend fun getAssetsForJS(): String {
        return withContext(Dispatchers.IO){
            // Same file name that updateAssetsForJS writes; the two paths have to stay identical.
            val assets = File(filesDir, "sticker_api_assets.txt")
            if (!assets.exists()) {
                updateAssetsForJS()
            }
            assets.readText()
        }
    }

    // The vararg params choose which categories are requested and validated; forceUpdate only
    // decides whether the raw JS file is refreshed first.
    override suspend fun prepareUpdatedAssets(
        forceUpdate: Boolean,
        vararg params: Assets
    ): Result<Unit, Error> = withContext(Dispatchers.IO) {
        return@withContext try {
            if (shouldUpdate(forceUpdate)) {
                // When offline, updateAssetsForJS throws internally, so this returns
                // RawAssetsServerError with a null code rather than NetworkError.
                val rawAssetsResult = updateAssetsForJS()
                if (rawAssetsResult.isFailure) return@withContext Result.error(rawAssetsResult.errorOrThrow())
            }

            // Reached even without a raw refresh, so an offline call with populated tables still
            // fails here before any request.
            if (networkConnectivityStatus.isNotAvailable()) {
                AppLogger.e("Failed to load assets, No network")
                return@withContext Result.error(Error.NetworkError)
            }

            val apiAssets = api.getAssets(StoryboardAssetsRequest(testConfig, *params), true)

            // All emptiness checks run before anything is saved, so a null or empty requested
            // category leaves every table untouched and is reported to the error tracker.
            if (params.contains(Assets.Fonts)) {
                if (apiAssets.fonts.isNullOrEmpty()) {
                    AppLogger.e("Fonts shouldn't be empty")
                    serverErrorEventTracker.sendEvent(StoryboardAssetsEmptyException("Fonts shouldn't be empty"))
                    return@withContext Result.error(Error.EmptyAssetError)
                }
            }

            if (params.contains(Assets.ColorPalettes)) {
                if (apiAssets.colorPalettes.isNullOrEmpty()) {
                    AppLogger.e("Color palettes shouldn't be empty")
                    serverErrorEventTracker.sendEvent(StoryboardAssetsEmptyException("Color palettes shouldn't be empty"))
                    return@withContext Result.error(Error.EmptyAssetError)
                }
            }

            if (params.contains(Assets.ColorCrayons)) {
                if (apiAssets.colorCrayons.isNullOrEmpty()) {
                    AppLogger.e("Color crayons shouldn't be empty")
                    serverErrorEventTracker.sendEvent(StoryboardAssetsEmptyException("Color crayons shouldn't be empty"))
                    return@withContext Result.error(Error.EmptyAssetError)
                }
            }

            if (params.contains(Assets.Stickers)) {
                if (apiAssets.stickers.isNullOrEmpty()) {
                    AppLogger.e("Stickers shouldn't be empty")
                    serverErrorEventTracker.sendEvent(StoryboardAssetsEmptyException("Stickers shouldn't be empty"))
                    return@withContext Result.error(Error.EmptyAssetError)
                }
            }

            // Each non-null category is saved even if it was not requested; the watermark is never
            // validated.
            apiAssets.fonts?.let {
                saveFonts(it)
            }

            // Palettes arrive as a map and only its values are saved, so the map keys are dropped.
            apiAssets.colorPalettes?.values?.toList()?.let {
                saveColorPalettes(it)
            }

            apiAssets.colorCrayons?.let {
                saveColorCrayons(it)
            }

            apiAssets.stickers?.let {
                saveStickers(it)
            }

            apiAssets.watermark?.let {
                saveWatermark(it)
            }

            // Download assets files
            val downloadResult = fileDownloaderRepository.downloadAssetsFiles()

            // Download errors are translated, so a server failure here becomes
            // DownloadAssetsServerError rather than AssetsServerError.
            if (downloadResult.isFailure) {
                return@withContext Result.error(mapAssetsDownloadError(downloadResult.errorOrThrow()))
            }

            Result.success()
        } catch (e: Throwable) {
            // Any throw from the request, the DAOs or the downloader ends here; the status code is
            // only set for HTTP failures.
            AppLogger.e("Failed to load assets, error: ${e.message}")
            Result.error<Unit, Error>(Error.AssetsServerError(e.getErrorCode()))
        }
    }

    // Always requests fonts and stickers only, and overwrites the whole cache file with the
    // response body on success.
    suspend fun updateAssetsForJS(): Result<Unit, Error.RawAssetsServerError> {
        val assetsForJSResult = withContext(Dispatchers.IO) {
            return@withContext try {
                // Thrown instead of returned so the catch below turns it into a Throwable result,
                // which maps to a null error code.
                if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
                val assetsForJS = File(filesDir, "sticker_api_assets.txt")

                val rawAssets = api.getRawAssets(
                    StoryboardAssetsRequest(
                        testConfig,
                        Assets.Fonts,
                        Assets.Stickers
                    ),
                    true
                )

                // The file is written only after the request succeeds, so a failed request leaves
                // any earlier content in place.
                assetsForJS.writeText(rawAssets.string())

                Result.success(Unit)
            } catch (e: Throwable) {
                Result.error<Unit, Throwable>(e)
            }
        }

        // The success value is reused by casting only the error type parameter, which generics
        // erasure lets through at runtime; failures are rewrapped with their HTTP code.
        @Suppress("UNCHECKED_CAST")
        if (assetsForJSResult.isSuccess) return assetsForJSResult as Result<Unit, Error.RawAssetsServerError>
        return Result.error(Error.RawAssetsServerError(assetsForJSResult.errorOrThrow().getErrorCode()))
    }

    // Checks short-circuit in order, so the first null or empty table returns true without
    // querying the rest; watermarks are not considered.
    private suspend fun shouldUpdate(forceUpdate: Boolean): Boolean {
        return when {
            forceUpdate -> true
            fontDao.getAll().isNullOrEmpty() -> true
            colorsDao.getPalettes().isNullOrEmpty() -> true
            colorsDao.getCrayons().isNullOrEmpty() -> true
            stickerDao.getStickers().isNullOrEmpty() -> true

            else -> false
        }
    }

    // The when has one branch per downloader error type; a server error keeps its code.
    private fun mapAssetsDownloadError(error: FileDownloaderRepository.Error): Error {
        return when (error) {
            is FileDownloaderRepository.Error.NetworkError -> Error.NetworkError
            is FileDownloaderRepository.Error.ServerError -> Error.DownloadAssetsServerError(error.errorCode)
        }
    }

    // Each incoming sticker gets the libs of the stored sticker with the same name, or null for a
    // new name; the lookup scans the stored list once per sticker.
    private suspend fun saveStickers(stickers: List<StickerResponse>) {
        val localStickers = stickerDao.getStickers()

        stickerDao.insertStickers(stickers.map { stickerResponse ->
            stickerResponse.safe(
                oldLibs = localStickers?.find { it.name == stickerResponse.name }?.libs
            )
        })
    }

    private suspend fun saveWatermark(watermark: WatermarkResponse) {
        watermarkDao.insert(watermark.safe())
    }

    // Matches stored fonts by id against the response name, because the mapper stores the name as
    // the id; a font with no match gets a null oldAssetFile.
    private suspend fun saveFonts(fonts: List<FontResponse>) {
        val localFonts = fontDao.getAll()

        fontDao.insert(fonts.map { fontResponse ->
            fontResponse.safe(
                oldAssetFile = localFonts?.find { it.id == fontResponse.name }?.assetFile
            )
        })
    }

    private suspend fun saveColorCrayons(colors: List<ColorCrayonResponse>) {
        colorsDao.insertCrayons(colors.map { it.safe() })
    }

    private suspend fun saveColorPalettes(colors: List<ColorPaletteResponse>) {
        colorsDao.insertPalettes(colors.map { it.safe() })
    }
}
