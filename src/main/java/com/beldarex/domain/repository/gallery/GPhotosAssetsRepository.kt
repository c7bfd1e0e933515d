/*
 * Contract that fetches cloud assets for a GPhotosAlbum through getAssets and getNextAssets. Both
 * return a list or one of four Error objects, including WrongToken and NoMoreItems.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.GPhotosAlbum

interface GPhotosAssetsRepository {
    sealed class Error {
        object NetworkError : Error()

        object ServerError : Error()

        object WrongToken : Error()

        object NoMoreItems : Error()
    }

    class GPhotosAssetsServerException(message: String) : ServerErrorException(message)

    class GPhotosAssetsWrongTokenException(message: String) : ServerErrorException(message)

    suspend fun getAssets(album: GPhotosAlbum): Result<List<Asset.CloudAsset>, Error>

    /**
     * Takes only the album, so any paging state between calls must live in the implementation.
     */
    suspend fun getNextAssets(album: GPhotosAlbum): Result<List<Asset.CloudAsset>, Error>
}
