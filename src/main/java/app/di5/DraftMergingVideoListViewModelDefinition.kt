/*
 * Builds a DraftMergingVideoListViewModel from two scope lookups: the DraftRepository, passed as
 * its videoListRepository, and the PreviewDraftRepository. It reads no injection parameters, so
 * callers need to supply nothing.
 */
package app.di5

import app.videolist3.DraftMergingVideoListViewModel
import org.koin.core.scope.Scope
import app.user.remote.DraftRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder

object DraftMergingVideoListViewModelDefinition : Function2<Scope, ParametersHolder, DraftMergingVideoListViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DraftMergingVideoListViewModel {
        return DraftMergingVideoListViewModel(
            videoListRepository = scope.get<DraftRepository>(),
            previewDraftRepository = scope.get<PreviewDraftRepository>()
        )
    }
}
