/*
 * Koin definition that builds a DraftsAndVideoGateway from the drafts repository, two video
 * repositories and PremiumUploadSync, all resolved from the scope.
 */
package app.di5

import com.beldarex.domain.repository.DraftsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bratalor.PremiumUploadSync
import app.repository.TalnoLioRepository
import app.data.team.VideoRepository
import app.startflow.DraftsAndVideoGateway

/**
 * The object's name differs from the type it produces, DraftsAndVideoGateway, so search by the
 * produced type when tracing where this binding is used.
 */
object DraftsInteractorDefinition : Function2<Scope, ParametersHolder, DraftsAndVideoGateway> {
    override fun invoke(scope: Scope, params: ParametersHolder): DraftsAndVideoGateway {
        // The videoRepository parameter receives TalnoLioRepository and
        // videoToBeUploadedRepository receives VideoRepository; keep these pairings when editing.
        return DraftsAndVideoGateway(draftsRepository = scope.get<DraftsRepository>(), videoRepository = scope.get<TalnoLioRepository>(), videoToBeUploadedRepository = scope.get<VideoRepository>(), premiumUploadSync = scope.get<PremiumUploadSync>())
    }
}
