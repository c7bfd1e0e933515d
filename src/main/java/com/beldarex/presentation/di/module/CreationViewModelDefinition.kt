package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventSender
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.ProcessingStateRepository
import com.beldarex.domain.repository.UploadRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.util.GalleryDataProvider
import com.beldarex.presentation.util.SendReportUtil
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.beldarex.transcoding.FileManager
import injection.Scope
import parameters.ParametersHolder

/**
 * Wires CreationViewModel from fourteen scope lookups, none with a qualifier and none taking the
 * passed parameters. The calls are positional: the order must track the constructor exactly, and
 * two neighbouring arguments of the same type could be swapped without a compile error. Any type
 * missing from the scope makes resolution fail when this view model is created.
 */
internal object CreationViewModelDefinition : Function2<Scope, ParametersHolder, CreationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreationViewModel = CreationViewModel(
        scope.get(null, ProcessingStateRepository::class, null),
        scope.get(null, CreationFlowFeatureManager::class, null),
        scope.get(null, CreationFlowRepository::class, null),
        scope.get(null, SendReportUtil::class, null),
        scope.get(null, UploadRepository::class, null),
        scope.get(null, GalleryDataProvider::class, null),
        scope.get(null, ErrorEventTracker::class, null),
        scope.get(null, FileManager::class, null),
        scope.get(null, DraftsCreationManager::class, null),
        scope.get(null, NetworkConnectivityStatus::class, null),
        scope.get(null, EventSender::class, null),
        scope.get(null, PreviewDraftRepository::class, null),
        scope.get(null, StoryboardOriginRepository::class, null),
        scope.get(null, StylesRepository::class, null)
    )
}
