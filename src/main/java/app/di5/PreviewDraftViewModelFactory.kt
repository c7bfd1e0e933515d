/*
 * Koin definition that builds a PreviewDraftViewModel from a vsid string and an optional
 * VideosToUpload passed as parameters, plus five dependencies from the scope.
 */
package app.di5

import com.valrebex.create.presentation.video.model.VideosToUpload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preview.draft.PreviewDraftViewModel

object PreviewDraftViewModelFactory : Function2<Scope, ParametersHolder, PreviewDraftViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewDraftViewModel {
        // The vsid must come first; the second parameter may be null because its type is nullable.
        val (vsid: String, videosToUpload: VideosToUpload?) = params
        return PreviewDraftViewModel(
            vsid,
            videosToUpload,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
