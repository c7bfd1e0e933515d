/*
 * Builds UploadMediaItemManagerImpl from the event sender and the upload repository. Both this
 * manager and UploadRepository are singles in creationModule, so the manager shares the upload
 * repository every other consumer uses, and the first resolution here also triggers the full
 * UploadRepository build.
 */
package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.presentation.service.draft.UploadMediaItemManager
import com.beldarex.presentation.service.draft.UploadMediaItemManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadMediaItemManagerDefinition : Function2<Scope, ParametersHolder, UploadMediaItemManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): UploadMediaItemManager = UploadMediaItemManagerImpl(
        eventSender = scope.get<EventSender>(),
        uploadRepository = scope.get<UploadRepository>(),
    )
}
