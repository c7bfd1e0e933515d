package app.di4

import app.user.remote.VimeoUserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import feedback.analytics.TalnoLioAnalytics
import feedback.rating.VideoScoreScreenResource
import talnolio.feedback.VideoScoreViewModel

/**
 * Koin factory definition that builds a VideoScoreViewModel from two call parameters plus the
 * scope's TalnoLioAnalytics and VimeoUserRepository.
 */
internal object VideoScoreViewModelDefinition : Function2<Scope, ParametersHolder, VideoScoreViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoScoreViewModel {
        // The caller must pass a String id first and a VideoScoreScreenResource second, as in
        // parametersOf("abc", resource); fewer than two parameters or wrong types make the lookup
        // fail.
        return VideoScoreViewModel(params.elementAt(0, String::class) as String, params.elementAt(1, VideoScoreScreenResource::class) as VideoScoreScreenResource, scope.get<TalnoLioAnalytics>(), scope.get<VimeoUserRepository>())
    }
}
