/*
 * Contract that fetches albums as GPhotosAlbum values in one call, failing with one of four Error
 * objects. Both exception classes subclass ServerErrorException, one named for server failures and
 * one for a wrong token.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.gallery.GPhotosAlbum

interface GPhotosAlbumsRepository {
    sealed class Error {
        object NetworkError : Error()

        object ServerError : Error()

        object WrongToken : Error()

        object NoMoreItems : Error()
    }

    class GPhotosAlbumsServerException(message: String) : ServerErrorException(message)

    class GPhotosAlbumsWrongTokenException(message: String) : ServerErrorException(message)

    suspend fun getAlbums(): Result<List<GPhotosAlbum>, Error>
}
