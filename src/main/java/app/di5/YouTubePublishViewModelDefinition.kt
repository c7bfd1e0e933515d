/*
 * Creates a YouTubePublishViewModel from a caller-supplied destination and video and resolves the
 * rest from the Koin scope, following the same layout as the Facebook publish definition.
 */
package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.youtube.YouTubePublishViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object YouTubePublishViewModelDefinition : Function2<Scope, ParametersHolder, YouTubePublishViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): YouTubePublishViewModel {
        // Parameters are read by position, so callers must pass the PtsDestination first and the
        // Video second.
        val (ptsDestination: PtsDestination, video: Video) = params

        // The publish helper gets its own parameters from VideoItemPtsCtaOriginProvider, which
        // hands it the VideoItemPtsCta origin followed by this same video.
        return YouTubePublishViewModel(
            handle = scope.get(),
            ptsDestination = ptsDestination,
            video = video,
            vimeoNetworkRepository = scope.get(),
            brireNoInteractor = scope.get(),
            errorHelper = scope.get(),
            videoEventDelegate = scope.get(),
            publishDataFactory = scope.get(),
            publishHelper = scope.get(parameters = VideoItemPtsCtaOriginProvider(video))
        )
    }
}
