package com.beldarex.engagement.data.repository

import com.beldarex.domain.Result

/** A kotlin.Result from runCatching as the project's Result, the failure as its error. */
internal fun <T> kotlin.Result<T>.asResult(): Result<T, Throwable> =
    fold(onSuccess = { Result.success(it) }, onFailure = { Result.error(it) })
