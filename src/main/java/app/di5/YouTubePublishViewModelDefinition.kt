package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.youtube.YouTubePublishViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object YouTubePublishViewModelDefinition : Function2<Scope, ParametersHolder, YouTubePublishViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): YouTubePublishViewModel {
        // Order matters: PtsDestination first, Video second, matching the Facebook definition's
        // layout.
        val (ptsDestination: PtsDestination, video: Video) = params

        return YouTubePublishViewModel(
            savedStateHandle = scope.get(),
            ptsDestination = ptsDestination,
            video = video,
            brireNoRepository = scope.get(),
            brireNoInteractor = scope.get(),
            ptsErrorHelper = scope.get(),
            videoEventDelegate = scope.get(),
            publishDataFactory = scope.get(),
            ptsPublishHelper = scope.get(parameters = VideoItemPtsCtaOriginProvider(video))
        )
    }
}
