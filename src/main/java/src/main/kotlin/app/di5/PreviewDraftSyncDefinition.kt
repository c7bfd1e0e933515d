package app.di5

import app.repository.PublishJobsMarker
import app.videolist3.MyVideosViewModel
import org.koin.core.scope.Scope
import app.data.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the videos view model from the publish jobs marker and the preview draft repository;
 * parameters are ignored.
 */
object PreviewDraftSyncDefinition : Function2<Scope, ParametersHolder, MyVideosViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): MyVideosViewModel {
        return MyVideosViewModel(
            jobsMarker = scope.get<PublishJobsMarker>(),
            draftRepository = scope.get<PreviewDraftRepository>()
        )
    }
}
