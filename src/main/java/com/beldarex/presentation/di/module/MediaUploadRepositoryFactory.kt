/*
 * Assembles MediaUploadRepository without database access: VideoProcessingApi,
 * NetworkConnectivityStatus and ErrorEventTracker are each resolved from the Koin scope and handed
 * to MediaUploadRepositoryImpl in that order.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope

import com.beldarex.data.api.VideoProcessingApi
import com.beldarex.data.repository.MediaUploadRepositoryImpl
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.MediaUploadRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder

internal object MediaUploadRepositoryFactory :
    Function2<Scope, ParametersHolder, MediaUploadRepository> {

    /**
     * All three dependencies come from the scope passed in, so the repository gets whatever
     * instances that scope's definitions provide.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MediaUploadRepository =
        MediaUploadRepositoryImpl(
            scope.get<VideoProcessingApi>(),
            scope.get<NetworkConnectivityStatus>(),
            scope.get<ErrorEventTracker>()
        )
}
