package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.presentation.service.draft.UploadMediaItemManager
import com.beldarex.presentation.service.draft.UploadMediaItemManagerImpl
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Returns the Impl behind its interface, so consumers depend only on UploadMediaItemManager.
 */
internal object UploadMediaItemManagerDefinition : Function2<Scope2, ParametersHolder, UploadMediaItemManager> {
    /**
     * UploadRepository is a single, so every manager built here shares the same repository.
     */
    override fun invoke(p1: Scope2, p2: ParametersHolder): UploadMediaItemManager = UploadMediaItemManagerImpl(
        eventSender = p1.get<EventSender>(null, EventSender::class, null),
        uploadRepository = p1.get<UploadRepository>(null, UploadRepository::class, null),
    )
}
