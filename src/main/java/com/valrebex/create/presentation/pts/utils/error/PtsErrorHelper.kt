package com.valrebex.create.presentation.pts.utils.error

import com.valrebex.create.framework.domain.model.PublishToSocial
import com.valrebex.create.presentation.pts.data.PtsCheckErrorResult
import com.valrebex.domain.model.ConnectedApp

/**
 * Fetches PTS error.
 */
interface PtsErrorHelper {
    /**
     * Fetches error.
     */
    fun fetchError(connectedApp: ConnectedApp?, publishToSocial: PublishToSocial? = null): PtsCheckErrorResult

    /**
     * Fetches errors from [Throwable].
     */
    fun fetchError(error: Throwable): PtsCheckErrorResult
}
