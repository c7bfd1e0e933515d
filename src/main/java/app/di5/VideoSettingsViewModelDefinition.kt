/*
 * Creates a VideoSettingsViewModel seeded with a Video that the caller passes, plus a saved state
 * handle, a repository and an event delegate resolved from the Koin scope.
 */
package app.di5

import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import videosettings.VideoSettingsViewModel

/**
 * DI definition for [VideoSettingsViewModel].
 */
object VideoSettingsViewModelDefinition : Function2<Scope, ParametersHolder, VideoSettingsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoSettingsViewModel {
        // The first passed parameter must be a Video, and resolution fails without it.
        val (video: Video) = params

        return VideoSettingsViewModel(
                savedStateHandle = scope.get(),
                videoRepository = scope.get(),
                videoEventDelegate = scope.get(),
                initialVideo = video
        )
    }
}
