/*
 * Assembles the creation view model from fourteen collaborators resolved by type from the Koin
 * scope. They cover processing state, uploads, drafts, gallery data, styles, file handling,
 * connectivity, analytics and error reporting. Nothing is taken from the call-site parameters, so
 * callers cannot vary the instance per screen.
 */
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
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CreationViewModelDefinition : Function2<Scope, ParametersHolder, CreationViewModel> {
    /**
     * Arguments are positional and must follow the CreationViewModel constructor's parameter
     * order. Each get resolves by its explicit type argument, so a missing definition for any one
     * of the fourteen types makes the whole construction fail.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreationViewModel = CreationViewModel(
        scope.get<ProcessingStateRepository>(),
        scope.get<CreationFlowFeatureManager>(),
        scope.get<CreationFlowRepository>(),
        scope.get<SendReportUtil>(),
        scope.get<UploadRepository>(),
        scope.get<GalleryDataProvider>(),
        scope.get<ErrorEventTracker>(),
        scope.get<FileManager>(),
        scope.get<DraftsCreationManager>(),
        scope.get<NetworkConnectivityStatus>(),
        scope.get<EventSender>(),
        scope.get<PreviewDraftRepository>(),
        scope.get<StoryboardOriginRepository>(),
        scope.get<StylesRepository>()
    )
}
