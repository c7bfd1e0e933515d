/*
 * Contract that prepares chosen kinds of storyboard assets and gives them back as one string
 * through getAssetsForJS. Failures return as a sealed Error: the three server error classes carry
 * an optional code, the other two carry none.
 */
package com.beldarex.domain.repository.assets

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException

interface StoryboardAssetsRepository {
    sealed class Assets {
        object Fonts : Assets()
        object ColorPalettes : Assets()
        object ColorCrayons : Assets()
        object Stickers : Assets()
        object Watermark : Assets()
    }

    sealed class Error(val errorCode: Int? = null) {
        object NetworkError : Error()

        object EmptyAssetError : Error()

        class RawAssetsServerError(errorCode: Int?) : Error(errorCode)

        class DownloadAssetsServerError(errorCode: Int?) : Error(errorCode)

        class AssetsServerError(errorCode: Int?) : Error(errorCode)
    }

    /**
     * Subclasses ServerErrorException, so it can be caught as one.
     */
    class StoryboardAssetsEmptyException(message: String) : ServerErrorException(message)

    suspend fun prepareUpdatedAssets(
        forceUpdate: Boolean,
        vararg params: Assets
    ): Result<Unit, Error>

    /**
     * Forwards all params to prepareUpdatedAssets with forceUpdate set to false; the spread
     * operator is needed to pass a vararg on.
     */
    suspend fun prepareAssets(vararg params: Assets): Result<Unit, Error> =
        prepareUpdatedAssets(false, *params)

    suspend fun getAssetsForJS(): String
}
