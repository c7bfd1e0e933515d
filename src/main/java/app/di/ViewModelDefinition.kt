package app.di

import app.camera2.CaptureEventsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalvalix.ZalvalixStateHolder
import zalvalix.ZalvalixViewModel
import zalvalix.TranscriptFetcher

/**
 * ZalvalixViewModel takes the state holder, transcript fetcher and events tracker, which are
 * resolved from the scope in constructor order.
 */
object viewModelDefinition : Function2<Scope, ParametersHolder, ZalvalixViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalvalixViewModel {
        return ZalvalixViewModel(scope.a(null, ZalvalixStateHolder::class, null) as ZalvalixStateHolder, scope.a(null, TranscriptFetcher::class, null) as TranscriptFetcher, scope.a(null, CaptureEventsTracker::class, null) as CaptureEventsTracker)
    }
}
