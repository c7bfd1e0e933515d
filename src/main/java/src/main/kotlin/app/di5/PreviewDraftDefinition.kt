package app.di5

import app.videolist3.DraftMergingVideoListViewModel
import org.koin.core.scope.Scope
import app.user.remote.DraftRepository
import app.data.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the merging list view model with the remote draft repository and the local preview draft
 * repository; no parameters are read.
 */
object PreviewDraftDefinition : Function2<Scope, ParametersHolder, DraftMergingVideoListViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DraftMergingVideoListViewModel {
        return DraftMergingVideoListViewModel(
            remoteDraftRepository = scope.get<DraftRepository>(),
            localDraftRepository = scope.get<PreviewDraftRepository>()
        )
    }
}
