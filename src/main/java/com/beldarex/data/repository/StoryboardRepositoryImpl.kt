/*
 * Keeps the editor's local storyboard in step with the backend. Every network and database call
 * runs on the IO dispatcher, and failures come back as a Result holding a
 * StoryboardRepository.Error rather than as a thrown exception. getStoryboard is the main path: it
 * refreshes assets and params, polls the API until the storyboard arrives, validates it, clears
 * and rewrites the storyboard, layout, branding, scene and composition tables, reads the joined
 * storyboard back, then adds server durations, font fallbacks and downgrade info. changeRatio and
 * changeBrand send the current model to the server and store the layouts it returns, and private
 * mappers turn asset, params and thrown errors into domain errors.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.api.entity.request.StoryboardBrandRequest
import com.beldarex.data.api.entity.request.StoryboardOrientationRequest
import com.beldarex.data.api.entity.request.StoryboardRequest
import com.beldarex.data.api.entity.response.storyboard.Layout
import com.beldarex.data.api.entity.response.storyboard.Source
import com.beldarex.data.api.entity.response.storyboard.StoryboardResponse
import com.beldarex.data.api.parser.parseError
import com.beldarex.data.dao.BrandingDao
import com.beldarex.data.dao.FullLayoutDao
import com.beldarex.data.dao.FullStoryboardDao
import com.beldarex.data.dao.SceneDao
import com.beldarex.data.dao.StoryboardDao
import com.beldarex.data.mapper.raw
import com.beldarex.data.mapper.safe
import com.beldarex.data.mapper.toDomain
import com.beldarex.data.repository.assets.getErrorCode
import com.beldarex.data.utils.StoryboardDataValidator
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.storyboard.BlankStoryboard
import com.beldarex.domain.model.storyboard.DowngradedFeature
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardResult
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
import com.beldarex.domain.model.storyboard.updateDurations
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.StoryboardParamsRepository.Error as StoryboardParamsError
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.StoryboardRepository.ChangeBrandException
import com.beldarex.domain.repository.StoryboardRepository.ChangeRatioException
import com.beldarex.domain.repository.StoryboardRepository.ChangeTrimException
import com.beldarex.domain.repository.StoryboardRepository.Error
import com.beldarex.domain.repository.StoryboardRepository.Error.LoadStoryboardError
import com.beldarex.domain.repository.StoryboardRepository.InvalidDataException
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.Error as AssetsError
import retrofit2.HttpException
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException

/**
 * hasActualVersion, getStoryboard, changeRatio, changeBrand and getDuration each check
 * networkConnectivityStatus first. When it reports no network they return Error.NetworkError
 * without calling the API.
 */
class StoryboardRepositoryImpl(
    internal val api: StoryboardApi,
    private val storyboardDao: StoryboardDao,
    private val sceneDao: SceneDao,
    private val fullStoryboardDao: FullStoryboardDao,
    private val brandingDao: BrandingDao,
    private val layoutDao: FullLayoutDao,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val fontRepository: FontRepository,
    private val compositionRepository: CompositionRepository,
    private val assetsRepository: StoryboardAssetsRepository,
    internal val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
    private val storyboardDataValidator: StoryboardDataValidator,
    private val draftsCreationManager: DraftsCreationManager,
    internal val analyticsFlowRepository: AnalyticsFlowTypeRepository
) : StoryboardRepository {

    /**
     * Compares the storyboard id from getStoryboardVersion with the model's responseId. For
     * example, a local responseId "a" against a server id "b" gives success(false), not an error.
     * Any thrown exception, whether from HTTP or parsing, becomes ServerError.
     */
    override suspend fun hasActualVersion(storyboardModel: StoryboardModel): Result<Boolean, Error> =
        withContext(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.error("Failed to check storyboard version with hash ${storyboardModel.vsHash}, No network")
                    return@withContext Result.error(Error.NetworkError)
                }
                val response = api.getStoryboardVersion(storyboardModel.id)
                val hasActualVersion = response.storyboard.id == storyboardModel.responseId
                Result.success(hasActualVersion)
            } catch (e: Throwable) {
                AppLogger.error("Failed to check storyboard version vsid ${storyboardModel.responseId}, error: ${e.message}")
                Result.error(Error.ServerError())
            }
        }

    /**
     * Each map key is a scene id, and layout.safe(key) ties the stored layout entity to that
     * scene. The layout's name is then used as the owner id for that layout's compositions, so the
     * layout row is inserted before its compositions are saved.
     */
    private suspend fun saveLayouts(layouts: Map<String, List<Layout>>, sources: List<Source>) {
        layouts.forEach { layoutsPerScene ->
            layoutsPerScene.value.forEach { layout ->
                val layoutSafe = layout.safe(layoutsPerScene.key)
                layoutDao.insert(layoutSafe)
                val layoutId = layoutSafe.name
                compositionRepository.saveCompositions(layout.composition, layoutId, sources)
            }
        }
    }

    /**
     * Exceptions are caught inside the IO context and carried out as Result.error. They are then
     * mapped on the caller's context by mapError into NetworkError or ServerError.
     */
    override suspend fun initializeBlankStoryboard(): Result<BlankStoryboard, Error> {
        val result: Result<BlankStoryboard, Throwable> = withContext(Dispatchers.IO) {
            try {
                initializeBlankStoryboardWithResult()
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        if (result.isSuccess()) return Result.success(result.getOrThrow())
        val error = result.errorOrThrow()
        val errorModel = when {
            error is HttpException -> parseError(error.response()?.errorBody()?.string())
            error is PassthroughErrorModel -> error.model
            else -> null
        }
        return Result.error(mapError(error, "Failed to initialize blank editor"))
    }

    /**
     * Thrown errors are caught on the IO dispatcher and mapped afterwards. A server error model
     * with code 7070 becomes DurationTooLongError, and everything else goes through mapError.
     */
    override suspend fun saveStoryboard(vsid: String, storyboardModel: StoryboardModel, isPreviewOnly: Boolean): Result<String, Error> {
        val result: Result<String, Throwable> = withContext(Dispatchers.IO) {
            try {
                saveStoryboardWithResult(vsid, storyboardModel, isPreviewOnly)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        if (result.isSuccess()) return Result.success(result.getOrThrow())
        val error = result.errorOrThrow()
        // An HttpException carries the error model in its response body, which is parsed here. A
        // PassthroughErrorModel already holds one. Any other throwable yields null, so it can only
        // reach the mapError branch.
        val model = when {
            error is HttpException -> parseError(error.response()?.errorBody()?.string())
            error is PassthroughErrorModel -> error.model
            else -> null
        }
        return if (model?.errorCode == 7070) {
            AppLogger.error("Failed to save storyboard with hash $vsid, duration is too long, ${model?.errorMessage}")
            Result.error(Error.DurationTooLongError)
        } else {
            Result.error(mapError(error, "Failed to save storyboard with hash $vsid, error: ${error.message}"))
        }
    }

    /**
     * The order matters: assets and params are refreshed before the load, and the response is
     * validated before local data is deleted. Tables are rewritten before the domain model is read
     * back, and durations are fetched last because they are computed from that model.
     */
    override suspend fun getStoryboard(
        vsid: String,
        storyboardId: String?,
        ignoreRollback: Boolean,
    ): Result<StoryboardResult, Error> = withContext(Dispatchers.IO) {
        try {
            if (networkConnectivityStatus.isNotAvailable()) {
                AppLogger.error("Failed to load storyboard with vsid $vsid, No network")
                return@withContext Result.error(Error.NetworkError)
            }

            // An assets failure stops the load before the storyboard is requested. mapAssetsError
            // converts it into a LoadStoryboardError that carries the asset error code.
            val prepareUpdatedAssetsResult = assetsRepository.prepareUpdatedAssets(false)
            if (prepareUpdatedAssetsResult.isFailure()) {
                return@withContext Result.error(mapAssetsError(prepareUpdatedAssetsResult.errorOrThrow()))
            }

            val updateResult = storyboardParamsRepository.updateParams()
            if (updateResult.isFailure()) {
                return@withContext Result.error(mapStoryboardParamsError(updateResult.errorOrThrow()))
            }

            // Poll until the backend has the storyboard ready
            var response: StoryboardResponse? = null
            var attempts = 0
            while (response == null) {
                // Because of the post-increment, attempts 0 through 9 pass the check, so there are
                // at most 10 loads. The next pass throws, and the catch below turns that into
                // PrepareStoryboardError. Each load is followed by a 3000 ms delay, including the
                // one that succeeds, so the worst case waits about 30 seconds.
                if (attempts++ < 10) {
                    response = loadStoryboard(vsid, storyboardId, ignoreRollback)
                    delay(3000L)
                } else {
                    throw Exception("Storyboard not ready")
                }
            }
            val storyboardResponse: StoryboardResponse = response

            // When the server flags an unsupported feature with shouldStopStoryboardFlow, the load
            // aborts before anything is written locally. Otherwise the model is passed through
            // into the StoryboardResult.
            val unsupportedFeatureModel = storyboardResponse.unsupportedFeature?.toDomain()
            if (unsupportedFeatureModel?.shouldStopStoryboardFlow == true) {
                return@withContext Result.error(LoadStoryboardError.UnsupportedFeatureError(unsupportedFeatureModel))
            }

            // This check runs before the local tables are cleared, so if it throws, nothing
            // already stored has been deleted.
            storyboardDataValidator.verifyStoryboardData(storyboardResponse.storyboard)
            val brand = storyboardParamsRepository.getParams().brandKitDefaultColors
            // The previous storyboard and all compositions are removed so that only the new
            // response is stored. Layouts are then saved before the storyboard row.
            storyboardDao.delete()
            compositionRepository.clearAll()

            saveLayouts(storyboardResponse.layouts, storyboardResponse.storyboard.sources)

            // The brand kit default colors from params are passed into the entity mapping here and
            // again for the branding row.
            val storyboardSafe = storyboardResponse.safe(brand)
            storyboardDao.insert(storyboardSafe)

            brandingDao.insert(storyboardResponse.storyboard.branding.safe(storyboardSafe.id, brand))
            storyboardResponse.storyboard.scenes.forEach { sceneRaw ->
                val sceneGroups = storyboardResponse.storyboard.sceneGroups
                // A scene's group is the first sceneGroup whose arollSceneId equals the scene id.
                // It is null when the response has no groups or none match.
                val group = sceneGroups?.firstOrNull { it.arollSceneId == sceneRaw.id }
                sceneDao.insert(sceneRaw.safe(storyboardSafe.id, group))
                compositionRepository.saveCompositions(sceneRaw.composition, sceneRaw.id, storyboardResponse.storyboard.sources)
            }

            // The domain model is built from what was just written to the database, not from the
            // response itself. A null read-back ends the call with ServerError.
            val fullStoryboardSafe = fullStoryboardDao.loadStoryboard()
            val storyboard = fullStoryboardSafe?.toDomain(brand) ?: return@withContext Result.error(Error.ServerError())

            storyboardDataValidator.verifyStoryboardModel(storyboard)
            val fonts = fontRepository.getFonts()
            val fontFallback = storyboardParamsRepository.getParams().fontFallback

            // On success, the server-computed durations replace those in the model. On failure,
            // the call returns getDuration's error, which is NetworkError or
            // GetDurationServerError with its code.
            val storyboardDurationResult = getDuration(storyboard)
            if (storyboardDurationResult.isSuccess()) {
                val updatedStoryboard = storyboard.updateDurations(storyboardDurationResult.getOrThrow())
                return@withContext Result.success(
                    assembleResult(
                        storyboardResponse, updatedStoryboard, fonts, fontFallback, unsupportedFeatureModel
                    )
                )
            } else if (storyboardDurationResult.isFailure()) {
                val error = storyboardDurationResult.errorOrThrow()
                return@withContext Result.error(error)
            }

            Result.success(assembleResult(storyboardResponse, storyboard, fonts, fontFallback, unsupportedFeatureModel))
        } catch (e: Exception) {
            // Only Exception is caught here, not every Throwable. HTTP code 7041 becomes
            // VideoIsSavedError, and InvalidDataException is logged as a warning. Every other
            // exception, including the "Storyboard not ready" timeout, becomes
            // PrepareStoryboardError with the exception's error code.
            when {
                e is HttpException && e.getErrorCode() == 7041 -> {
                    AppLogger.warning("Video is already saved and storyboard can't be modified. vsid = $vsid")
                    Result.error(LoadStoryboardError.VideoIsSavedError(e.getErrorCode()))
                }
                e is InvalidDataException -> {
                    AppLogger.warning("Storyboard data invalid. vsid = $vsid")
                    Result.error(LoadStoryboardError.PrepareStoryboardError(e.getErrorCode()))
                }
                else -> {
                    AppLogger.error("Failed to load storyboard with vsid $vsid, error: ${e.message}")
                    Result.error(LoadStoryboardError.PrepareStoryboardError(e.getErrorCode()))
                }
            }
        }
    }

    /**
     * Returns null only for HTTP error code 1350, which getStoryboard's polling loop treats as not
     * yet available and retries. Any other exception propagates to getStoryboard's catch.
     */
    private suspend fun loadStoryboard(
        vsid: String,
        storyboardId: String?,
        ignoreRollback: Boolean
    ): StoryboardResponse? {
        return try {
            // A null storyboardId is sent as an empty string.
            val storyboardResponse = api.getStoryboard(storyboardId.orEmpty(), vsid)

            val storyboardRevisionId = storyboardResponse.revisioning?.storyboardId
            val videoWasCreated =
                storyboardResponse.vimeoVideo?.id != null //video was created if vimeo video id is not null
            // A rollback needs all four conditions: the caller did not ask to ignore it, the
            // drafts manager selects the new network flow, the response has a video id, and a
            // revision storyboard id exists. In that case the rollback response is returned
            // instead of the fetched one.
            if (!ignoreRollback &&
                draftsCreationManager.shouldUseNewNetworkFlow() &&
                videoWasCreated &&
                storyboardRevisionId != null
            ) {
                api.rollbackToStoryboardVersion(storyboardRevisionId)
            } else {
                storyboardResponse
            }
        } catch (e: Exception) {
            when {
                e is HttpException && e.getErrorCode() == 1350 -> {
                    return null
                }
                else -> throw e
            }
        }
    }

    /**
     * Sends the raw current model with ratio.value. A response whose isSuccess is false is logged
     * and tracked as ChangeRatioException, just like a thrown error, and both return ServerError.
     */
    override suspend fun changeRatio(
        vsid: String,
        storyboardModel: StoryboardModel,
        ratio: Ratio
    ): Result<StoryboardModel, Error> = withContext(Dispatchers.IO) {
        try {
            if (networkConnectivityStatus.isNotAvailable()) {
                AppLogger.error("Failed to change ratio with vsid $vsid, No network")
                return@withContext Result.error(Error.NetworkError)
            }
            val storyboardRaw = storyboardModel.raw()
            val request = StoryboardOrientationRequest(storyboardRaw, ratio.value)
            val response: StoryboardResponse = api.modifyOrientation(vsid, request)
            if (!response.isSuccess) {
                val errorMessage = "Failed to change ratio for hash $vsid, error: ${response.status}"
                AppLogger.error(errorMessage)
                serverErrorEventTracker.sendEvent(ChangeRatioException(errorMessage))
                return@withContext Result.error(Error.ServerError())
            }
            // The returned model keeps the totalDuration of the model passed in, because no
            // duration request is made here.
            val storyboard = response.toDomain(
                storyboardModel.totalDuration,
                storyboardParamsRepository.getParams().brandKitDefaultColors
            )
            // Only the layouts from the response are stored; the returned storyboard is handed
            // back to the caller without being written to storyboardDao.
            saveLayouts(response.layouts, response.storyboard.sources)
            Result.success(storyboard)
        } catch (e: Throwable) {
            val errorMessage = "Failed to change ratio for hash $vsid, error: ${e.message}"
            AppLogger.error(errorMessage)
            serverErrorEventTracker.sendEvent(ChangeRatioException(errorMessage))
            Result.error(Error.ServerError())
        }
    }

    /**
     * Works like changeRatio, except that the brand is converted to its raw request form using the
     * brand kit default colors. Failures are tracked as ChangeBrandException.
     */
    override suspend fun changeBrand(
        vsid: String,
        storyboardModel: StoryboardModel,
        brand: BrandInfoModel
    ): Result<StoryboardModel, Error> = withContext(Dispatchers.IO) {
        try {
            if (networkConnectivityStatus.isNotAvailable()) {
                AppLogger.error("Failed to change brand with vsid $vsid, No network")
                return@withContext Result.error(Error.NetworkError)
            }
            val storyboardRaw = storyboardModel.raw()
            val branding = brand.raw(storyboardParamsRepository.getParams().brandKitDefaultColors)
            val request = StoryboardBrandRequest(storyboardRaw, branding)
            val response = api.modifyBrand(vsid, request)
            if (!response.isSuccess) {
                val errorMessage = "Failed to change brand for vsid $vsid, error: ${response.status}"
                AppLogger.error(errorMessage)
                serverErrorEventTracker.sendEvent(ChangeBrandException(errorMessage))
                return@withContext Result.error(Error.ServerError())
            }
            val storyboard = response.toDomain(
                storyboardModel.totalDuration,
                storyboardParamsRepository.getParams().brandKitDefaultColors
            )
            saveLayouts(response.layouts, response.storyboard.sources)
            Result.success(storyboard)
        } catch (e: Throwable) {
            val errorMessage = "Failed to change brand for vsid $vsid, error: ${e.message}"
            AppLogger.error(errorMessage)
            serverErrorEventTracker.sendEvent(ChangeBrandException(errorMessage))
            Result.error(Error.ServerError())
        }
    }

    /**
     * Posts the raw model under its vsHash and maps the response to a duration model. Any
     * throwable becomes GetDurationServerError carrying the exception's error code.
     */
    override suspend fun getDuration(storyboardModel: StoryboardModel): Result<StoryboardDurationModel, Error> =
        withContext(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    AppLogger.error("Failed to get duration for hash ${storyboardModel.vsHash}, No network")
                    return@withContext Result.error(Error.NetworkError)
                }
                val storyboardRaw = storyboardModel.raw()
                val request = StoryboardRequest(storyboardRaw)
                val response = api.getDuration(storyboardModel.vsHash, request)
                val duration = response.toDomain()
                Result.success(duration)
            } catch (e: Throwable) {
                AppLogger.error("Failed to get duration for hash ${storyboardModel.vsHash}, error: ${e.message}")
                Result.error(LoadStoryboardError.GetDurationServerError(e.getErrorCode()))
            }
        }

    /**
     * Combines the font-checked storyboard with the template id, the replaced font names, the
     * downgrade info and the unsupported-feature model. The template id is null when
     * storyboardInfo is absent.
     */
    private fun assembleResult(
        response: StoryboardResponse,
        storyboardModel: StoryboardModel,
        fonts: List<Font>,
        defaultFont: String,
        unsupportedFeatureModel: UnsupportedFeatureModel?,
    ): StoryboardResult {
        val (modifiedStoryboard, deprecatedFonts) = verifyDeprecatedFonts(storyboardModel, fonts, defaultFont)
        val downgradedFeature = verifyDowngradedState(response)
        return StoryboardResult(
            modifiedStoryboard,
            response.storyboardInfo?.template_id,
            deprecatedFonts,
            downgradedFeature,
            unsupportedFeatureModel
        )
    }

    /**
     * For example, with fonts ids ["a","b"], default "d", and one scene whose text elements use
     * "a" and "c", the result has fonts "a" and "d", and the returned list is ["c"]. A missing
     * font is listed once per element that uses it, so the list can hold duplicates.
     */
    private fun verifyDeprecatedFonts(
        storyboard: StoryboardModel,
        fonts: List<Font>,
        defaultFontId: String
    ): Pair<StoryboardModel, List<String>> {
        val fontsId = fonts.map { it.id }
        val deprecatedFonts = ArrayList<String>()
        var needFallbackFont = false
        val modifiedStoryboard = with(storyboard) {
            copy(scenes = scenes.map { scene ->
                scene.copy(textStyleElements = ArrayList<TextStyleElementModel>().apply {
                    scene.textStyleElements.forEach {
                        // The flag is recomputed for each element, so one missing font does not
                        // cause the next element to fall back.
                        needFallbackFont = !fontsId.contains(it.font)
                        if (needFallbackFont) deprecatedFonts.add(it.font)
                        add(
                            if (needFallbackFont) it.copy(font = defaultFontId) else it
                        )
                    }
                })
            })
        }
        return Pair(modifiedStoryboard, deprecatedFonts)
    }

    /**
     * Returns null unless the downgrade block has a purchase label and a non-empty features list.
     * For example, a label with features [] yields null, while a label with two features yields a
     * DowngradedFeature holding both titles.
     */
    private fun verifyDowngradedState(storyboardResponse: StoryboardResponse): DowngradedFeature? {
        val downgradeData = storyboardResponse.downgrade ?: return null
        val purchaseLabel = downgradeData.purchaseLabelId ?: return null
        val featuresRaw = downgradeData.features ?: return null
        if (featuresRaw.isEmpty()) return null
        return DowngradedFeature(
            purchaseLabel,
            featuresRaw.map { DowngradedFeature.Feature(it.title) }
        )
    }

    /**
     * Each layout stored for the source scene is inserted again with newSceneId. Its image, image
     * sticker, text style and video compositions are saved again under the new scene.
     */
    override suspend fun duplicateSceneLayouts(sceneToDuplicate: String, newSceneId: String) {
        withContext(Dispatchers.IO) {
            val layoutsToDuplicate = layoutDao.getAllLayoutsBySceneId(sceneToDuplicate)
            layoutsToDuplicate.forEach { layoutToDuplicate ->
                layoutDao.insert(layoutToDuplicate.layoutSafe.copy(sceneId = newSceneId))
                val newCompositions = layoutToDuplicate.imageElements +
                    layoutToDuplicate.imageStickerElements +
                    layoutToDuplicate.textStyleElements +
                    layoutToDuplicate.videoElements
                // sceneId is changed in place on the element objects loaded from the DAO before
                // they are saved.
                newCompositions.forEach { it.sceneId = newSceneId }
                compositionRepository.saveCompositions(newCompositions)
            }
        }
    }

    /**
     * Any throwable from the convert call is caught and passed through mapError, which logs it
     * and, for non-network errors, also tracks it.
     */
    override suspend fun convertStoryboard(vsid: String): Result<Unit, Error> {
        val result: Result<Unit, Throwable> = withContext(Dispatchers.IO) {
            try {
                api.convert(vsid)
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        if (result.isSuccess()) return Result.success(result.getOrThrow())
        val error = result.errorOrThrow()
        return Result.error(mapError(error, "Failed to convert storyboard vsid: $vsid, error=${error.message}"))
    }

    /**
     * Reads the stored params on the IO dispatcher and converts them into duration limits, with no
     * network check or error wrapping.
     */
    override suspend fun getDurationLimitations(): StoryboardDurationLimitations =
        withContext(Dispatchers.IO) {
            storyboardParamsRepository.getParams().toStoryboardDurationLimitations()
        }

    /**
     * Asset NetworkError becomes the general NetworkError. Each asset server error becomes the
     * matching LoadStoryboardError with the same errorCode.
     */
    private fun mapAssetsError(error: StoryboardAssetsRepository.Error): Error = when (error) {
        is AssetsError.NetworkError -> Error.NetworkError
        is AssetsError.RawAssetsServerError -> LoadStoryboardError.RawAssetsServerError(error.errorCode)
        is AssetsError.AssetsServerError -> LoadStoryboardError.AssetsServerError(error.errorCode)
        is AssetsError.DownloadAssetsServerError -> LoadStoryboardError.DownloadAssetsServerError(error.errorCode)
        is AssetsError.EmptyAssetError -> LoadStoryboardError.EmptyAssetsError(error.errorCode)
    }

    /**
     * A params NetworkError becomes NetworkError, and a params server error becomes
     * StoryboardParamsServerError with its code.
     */
    private fun mapStoryboardParamsError(error: StoryboardParamsRepository.Error): Error = when (error) {
        is StoryboardParamsError.NetworkError -> Error.NetworkError
        is StoryboardParamsError.StoryboardParamsServerError -> LoadStoryboardError.StoryboardParamsServerError(error.errorCode)
    }

    /**
     * NetworkNotAvailableException and SocketTimeoutException are only logged and become
     * NetworkError. Any other throwable is logged, sent to the error tracker as a
     * ChangeTrimException carrying the message, and becomes ServerError.
     */
    private fun mapError(error: Throwable, message: String): Error {
        return when (error) {
            is NetworkNotAvailableException, is SocketTimeoutException -> {
                AppLogger.error(message)
                Error.NetworkError
            }

            else -> {
                AppLogger.error(message)
                serverErrorEventTracker.sendEvent(ChangeTrimException(message))
                Error.ServerError()
            }
        }
    }
}
