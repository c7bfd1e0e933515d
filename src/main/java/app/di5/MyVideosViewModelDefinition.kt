/*
 * Builds a MyVideosViewModel, passing the PublishJobsMarker binding as its videoListRepository and
 * the PreviewDraftRepository alongside it; both come from the scope, and the injection parameters
 * go unused.
 */
package app.di5

import app.repository.PublishJobsMarker
import app.videolist3.MyVideosViewModel
import org.koin.core.scope.Scope
import com.beldarex.domain.repository.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder

object MyVideosViewModelDefinition : Function2<Scope, ParametersHolder, MyVideosViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): MyVideosViewModel {
        return MyVideosViewModel(
            videoListRepository = scope.get<PublishJobsMarker>(),
            previewDraftRepository = scope.get<PreviewDraftRepository>()
        )
    }
}
