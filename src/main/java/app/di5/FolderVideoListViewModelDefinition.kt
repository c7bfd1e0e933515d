/*
 * Builds a FolderVideoListViewModel for one folder the caller names, using the BrireNoMarker
 * binding as its video list repository along with the PreviewDraftRepository.
 */
package app.di5

import app.repository.BrireNoMarker
import app.videolist3.FolderVideoListViewModel
import org.koin.core.scope.Scope
import com.beldarex.domain.repository.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder

object FolderVideoListViewModelDefinition : Function2<Scope, ParametersHolder, FolderVideoListViewModel> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): FolderVideoListViewModel {
        // The folder URI is read by position from the first injection parameter.
        val (folderUri: String) = params
        return FolderVideoListViewModel(
            folderUri = folderUri,
            videoListRepository = scope.get<BrireNoMarker>(),
            previewDraftRepository = scope.get<PreviewDraftRepository>()
        )
    }
}
