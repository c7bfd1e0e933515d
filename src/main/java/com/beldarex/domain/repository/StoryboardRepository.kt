/*
 * Declares suspending storyboard operations: loading by vsid, saving, changing ratio or brand,
 * duration queries, conversion, a version check, blank initialization and scene layout
 * duplication. Most return the domain Result with a shared sealed Error, whose load-specific
 * subtypes tell which stage of loading failed. The ratio and brand changes return a
 * StoryboardModel rather than a Unit status, and saving yields a String.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.storyboard.BlankStoryboard
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.StoryboardDurationLimitations
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardResult
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel

interface StoryboardRepository {
    /**
     * storyboardId and ignoreRollback default to null and false, so a caller can load by vsid
     * alone.
     */
    suspend fun getStoryboard(
        vsid: String,
        storyboardId: String? = null,
        ignoreRollback: Boolean = false,
    ): Result<StoryboardResult, Error>

    suspend fun getDuration(
        storyboardModel: StoryboardModel
    ): Result<StoryboardDurationModel, Error>

    /**
     * Returns the limitations directly with no Result wrapper, so no typed Error is reported from
     * this call.
     */
    suspend fun getDurationLimitations(): StoryboardDurationLimitations

    suspend fun saveStoryboard(
        vsid: String,
        storyboardModel: StoryboardModel,
        isPreviewOnly: Boolean
    ): Result<String, Error>

    suspend fun changeRatio(
        vsid: String,
        storyboardModel: StoryboardModel,
        ratio: Ratio
    ): Result<StoryboardModel, Error>

    suspend fun changeBrand(
        vsid: String,
        storyboardModel: StoryboardModel,
        brand: BrandInfoModel
    ): Result<StoryboardModel, Error>

    suspend fun convertStoryboard(hash: String): Result<Unit, Error>

    suspend fun hasActualVersion(storyboardModel: StoryboardModel): Result<Boolean, Error>

    suspend fun initializeBlankStoryboard(): Result<BlankStoryboard, Error>

    /**
     * Returns Unit without a Result, so callers get no typed error from it.
     */
    suspend fun duplicateSceneLayouts(sceneToDuplicate: String, newSceneId: String)

    class InvalidDataException(message: String) : ServerErrorException(message)

    class ChangeRatioException(message: String) : ServerErrorException(message)

    class ChangeBrandException(message: String) : ServerErrorException(message)

    class ChangeTrimException(message: String) : ServerErrorException(message)

    /**
     * errorCode defaults to null, and NetworkError and DurationTooLongError never carry one.
     */
    sealed class Error(val errorCode: Int? = null) {
        object NetworkError : Error()
        class ServerError(errorCode: Int? = null) : Error(errorCode)
        sealed class LoadStoryboardError(private val code: Int? = null) : Error(code) {
            class StoryboardParamsServerError(code: Int?) : LoadStoryboardError(code)
            class AssetsServerError(code: Int?) : LoadStoryboardError(code)
            class RawAssetsServerError(code: Int?) : LoadStoryboardError(code)
            class GetDurationServerError(code: Int?) : LoadStoryboardError(code)
            class PrepareStoryboardError(code: Int?) : LoadStoryboardError(code)
            class VideoIsSavedError(errorCode: Int?) : LoadStoryboardError(errorCode)
            class EmptyAssetsError(code: Int?) : LoadStoryboardError(code)
            class DownloadAssetsServerError(code: Int?) : LoadStoryboardError(code)
            /**
             * Passes no code, so its errorCode is null, and it carries a feature model instead.
             */
            data class UnsupportedFeatureError(
                val unsupportedFeatureModel: UnsupportedFeatureModel
            ) : LoadStoryboardError()
        }

        object DurationTooLongError : Error()
    }
}
