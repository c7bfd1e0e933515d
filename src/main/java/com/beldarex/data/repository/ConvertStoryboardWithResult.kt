/*
 * Calls the API's convert for the given vsid and returns a success Result, or an error Result
 * holding any throwable raised.
 */
package com.beldarex.data.repository

import com.beldarex.domain.Result

internal suspend fun StoryboardRepositoryImpl.convertStoryboardWithResult(vsid: String) =
    try {
        api.convert(vsid)
        Result.success(Unit)
    } catch (t: Throwable) {
        Result.error(t)
    }
