/*
 * Koin factory that builds UploadLimitedVideoUseCase from an UploadRepository,
 * UserCapLimitPreferences and PreviewDraftRepository, each resolved from the receiver scope and
 * passed positionally in that constructor order.
 */
package app.di8

import app.account2.UploadLimitedVideoUseCase
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.UploadRepository
import app.data.UserCapLimitPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val UploadLimitedVideoUseCaseFactory: (Scope.(ParametersHolder) -> UploadLimitedVideoUseCase) = {
    UploadLimitedVideoUseCase(
        get<UploadRepository>(),
        get<UserCapLimitPreferences>(),
        get<PreviewDraftRepository>()
    )
}
