/*
 * Koin definition that builds VideoPrivacyViewModel by mixing caller-supplied injection parameters
 * with dependencies resolved from the scope.
 */
package app.di5

import app.pts.main.VideoPrivacyViewModel
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates the view model **/
object VideoPrivacyViewModelDefinition : (Scope, ParametersHolder) -> VideoPrivacyViewModel {

    /**
     * Callers must pass both values with types matching Video and AnalyticsOrigin, or resolution
     * fails.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): VideoPrivacyViewModel {
        // Injection parameters are taken by position: video first, origin second
        val (video: Video, analyticOrigin: AnalyticsOrigin) = parameters
        // The video fills the fourth constructor slot and the origin the seventh; the other seven
        // arguments come from the scope.
        return VideoPrivacyViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            video,
            scope.get(),
            scope.get(),
            analyticOrigin,
            scope.get(),
            scope.get()
        )
    }
}
