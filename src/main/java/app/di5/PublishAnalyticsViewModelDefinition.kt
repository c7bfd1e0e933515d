/*
 * Creates a PtsMainViewModel seeded with a caller-supplied Video. It resolves its fifteen other
 * dependencies from the Koin scope, each by the type of the matching constructor parameter.
 */
package app.di5

import app.pts.main.PtsMainViewModel
import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PublishAnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, PtsMainViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PtsMainViewModel {
        // Only the first parameter is read, and it must be a Video. It becomes the model's
        // initialVideo.
        val (video: Video) = params

        // context is resolved by type like the rest, so a Context must be registered in the scope.
        // If any dependency lacks a registration, this construction throws.
        return PtsMainViewModel(
            initialVideo = video,
            videoEventDelegate = scope.get(),
            videoInteractor = scope.get(),
            ptsAnalyticsHelper = scope.get(),
            brireNoInteractor = scope.get(),
            userPermissionsController = scope.get(),
            videoMigrationStorage = scope.get(),
            upsellPlanNameProvider = scope.get(),
            magistoUserRepository = scope.get(),
            downloadManager = scope.get(),
            videoToOpenStorage = scope.get(),
            videoJobManager = scope.get(),
            analyticEventSender = scope.get(),
            context = scope.get(),
            upsellManager = scope.get(),
            authDelegate = scope.get()
        )
    }
}
