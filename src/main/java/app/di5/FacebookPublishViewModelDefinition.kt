/*
 * Creates a FacebookPublishViewModel from two caller-supplied values, a PtsDestination and a
 * Video. Its remaining services come from the Koin scope.
 */
package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.facebook.FacebookPublishViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FacebookPublishViewModelDefinition : Function2<Scope, ParametersHolder, FacebookPublishViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FacebookPublishViewModel {
        // Destructuring reads the parameters by position, so callers must pass the destination
        // first and the video second.
        val (ptsDestination: PtsDestination, video: Video) = params

        // The publish helper is resolved with parameters built from this same video, so the helper
        // works on the video this model publishes.
        return FacebookPublishViewModel(
            handle = scope.get(),
            ptsDestination = ptsDestination,
            video = video,
            vimeoNetworkRepository = scope.get(),
            brireNoInteractor = scope.get(),
            errorHelper = scope.get(),
            videoEventDelegate = scope.get(),
            publishDataFactory = scope.get(),
            publishHelper = scope.get(parameters = VideoUpsellOriginProvider(video))
        )
    }
}
