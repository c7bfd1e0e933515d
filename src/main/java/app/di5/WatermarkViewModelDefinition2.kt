package app.di5

import com.valrebex.create.framework.domain.model.Video
import overflow.VideoActionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WatermarkViewModelDefinition2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoActionsViewModel {
        // The single parameter must be the Video whose actions are shown; every other dependency
        // comes from the scope.
        val (video: Video) = params

        return VideoActionsViewModel(
            video = video,
            userRepository = scope.get(),
            watermarkDelegate = scope.get(),
            videoEventDelegate = scope.get(),
            userPermissionsController = scope.get(),
            teamInteractor = scope.get(),
            preferences = scope.get(),
            upsellManager = scope.get(),
            eventSender = scope.get(),
            repository = scope.get()
        )
    }
}
