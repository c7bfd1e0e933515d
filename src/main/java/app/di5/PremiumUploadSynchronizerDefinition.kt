/*
 * Builds a PremiumUploadSynchronizer that links the PremiumClipsRepository, passed as repository,
 * with the UploadStateStore, passed as storage; both are taken from the scope. Nothing is read
 * from the injection parameters.
 */
package app.di5

import app.bratalor.PremiumUploadSynchronizer
import org.koin.core.scope.Scope
import com.beldarex.domain.repository.PremiumClipsRepository
import upload.storage.UploadStateStore
import org.koin.core.parameter.ParametersHolder

object PremiumUploadSynchronizerDefinition : Function2<Scope, ParametersHolder, PremiumUploadSynchronizer> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): PremiumUploadSynchronizer {
        return PremiumUploadSynchronizer(
            repository = scope.get<PremiumClipsRepository>(),
            storage = scope.get<UploadStateStore>()
        )
    }
}
