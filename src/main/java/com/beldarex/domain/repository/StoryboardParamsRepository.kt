/*
 * Declares reading storyboard parameters and a separate refresh that reports success as Unit or a
 * typed error.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.storyboard.StoryboardParams

interface StoryboardParamsRepository {
    suspend fun getParams(): StoryboardParams
    suspend fun updateParams(): Result<Unit, Error>

    /**
     * errorCode defaults to null, and only the server variant passes a code, which may itself be
     * null.
     */
    sealed class Error(val errorCode: Int? = null) {
        class StoryboardParamsServerError(errorCode: Int?) : Error(errorCode)
        object NetworkError : Error()
    }

    class StoryboardParamsException(message: String) : ServerErrorException(message)
}
