package app.di5

import app.data.LicenseRepository
import app.data.VideoToOpenStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The storage of the video to open next; it needs nothing from the scope.
 */
object LicenseRepositoryDefinition : Function2<Scope, ParametersHolder, LicenseRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): LicenseRepository = VideoToOpenStorage()
}
