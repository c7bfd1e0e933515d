package app.di5

import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import videosettings.VideoSettingsViewModel

/**
 * DI definition for [VideoSettingsViewModel].
 */
object VideoSettingsViewModelDefinition : Function2<Scope, ParametersHolder, VideoSettingsViewModel> {
    /**
     * The video must be supplied as the first parameter, while everything else comes from the
     * scope.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoSettingsViewModel {
        // Destructuring takes the first parameter as Video, so a missing or mistyped argument
        // throws at this line.
        val (video: Video) = p2

        return VideoSettingsViewModel(
                savedStateHandle = p1.get(),
                videoRepository = p1.get(),
                videoEventDelegate = p1.get(),
                initialVideo = video
        )
    }
}
