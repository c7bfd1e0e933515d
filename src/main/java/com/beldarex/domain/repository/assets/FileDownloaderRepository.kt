/*
 * Contract that downloads asset files and gives a sticker root path; failures come back as a
 * sealed Error.
 */
package com.beldarex.domain.repository.assets

import com.beldarex.domain.Result

interface FileDownloaderRepository {
    sealed class Error(val errorCode: Int? = null) {
        object NetworkError : Error()
        class ServerError(errorCode: Int?) : Error(errorCode)
    }

    fun getStickerRoot(): String

    suspend fun downloadAssetsFiles(): Result<Unit, Error>
}
