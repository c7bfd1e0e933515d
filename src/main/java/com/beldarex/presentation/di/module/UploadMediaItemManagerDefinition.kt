package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.presentation.service.draft.UploadMediaItemManager
import com.beldarex.presentation.service.draft.UploadMediaItemManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns the Impl behind its interface, so consumers depend only on UploadMediaItemManager.
 */
internal object UploadMediaItemManagerDefinition : Function2<Scope, ParametersHolder, UploadMediaItemManager> {
    /**
     * UploadRepository is a single, so every manager built here shares the same repository.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UploadMediaItemManager = UploadMediaItemManagerImpl(
        eventSender = p1.get<EventSender>(),
        uploadRepository = p1.get<UploadRepository>(),
    )
}
