/*
 * Koin definition that builds VideoViewModel from a caller-supplied Video alone, resolving nothing
 * from the scope.
 */
package app.di5

import app.presentation.dialogs.VideoViewModel
import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoViewModelDefinition : Function2<Scope, ParametersHolder, VideoViewModel> {
    /**
     * The Video must be the first injection parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): VideoViewModel = VideoViewModel(
        video = params.component1<Video>(),
    )
}
