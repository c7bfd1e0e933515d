package app.di8

import app.account2.UploadLimitedVideoUseCase
import app.data.PreviewDraftRepository
import com.beldarex.domain.repository.UploadRepository
import app.data.UserCapLimitPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Positional arguments must keep this order: upload repository, user cap preferences, then preview
 * draft repository, each resolved unqualified.
 */
val UploadViewModelFactory: (Scope.(ParametersHolder) -> UploadLimitedVideoUseCase) = {
    UploadLimitedVideoUseCase(
        get(null, UploadRepository::class, null),
        get(null, UserCapLimitPreferences::class, null),
        get(null, PreviewDraftRepository::class, null)
    )
}
