/*
 * Koin definition that builds a PreviewViewModel from a Video and a DraftPreviewMode passed as
 * parameters, with every other constructor argument resolved from the scope.
 */
package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.DraftPreviewMode
import org.koin.core.parameter.ParametersHolder
import app.pts.main.PreviewViewModel
import org.koin.core.scope.Scope

object DraftPreviewViewModelFactory : Function2<Scope, ParametersHolder, PreviewViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewViewModel {
        // The parameters are read by position, so the video must come before the mode; Koin throws
        // if either is missing or has the wrong type.
        val (video: Video, mode: DraftPreviewMode) = params
        // Each scope.get() takes its type from the matching constructor parameter, so every one of
        // those types must be registered.
        return PreviewViewModel(
            video,
            mode,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
