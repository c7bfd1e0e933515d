/*
 * Creates a VideoActionsViewModel seeded with a caller-supplied Video and nine services resolved
 * from the Koin scope. The definition is internal to its module.
 */
package app.di5

import com.valrebex.create.framework.domain.model.Video
import overflow.VideoActionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoActionsViewModelDefinition : Function2<Scope, ParametersHolder, VideoActionsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoActionsViewModel {
        // Only the parameter at position zero is read, and it must be a Video. Any extra
        // parameters are ignored.
        val (video: Video) = params

        return VideoActionsViewModel(
            initialVideo = video,
            magistoUserRepository = scope.get(),
            watermarkDelegate = scope.get(),
            videoEventDelegate = scope.get(),
            userPermissionsController = scope.get(),
            teamInteractor = scope.get(),
            uiVideoMapper = scope.get(),
            upsellManager = scope.get(),
            analyticEventSender = scope.get(),
            originRepo = scope.get()
        )
    }
}
