/*
 * Koin definition that builds a LocalMusicUploadFeatureImpl on top of the scope's
 * RemoteConfigFlagSource; call parameters are unused.
 */
package app.di4

import app.upload.LocalMusicUploadFeatureImpl
import app.featureflags.RemoteConfigFlagSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalMusicUploadFeatureDefinition : Function2<Scope, ParametersHolder, LocalMusicUploadFeatureImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): LocalMusicUploadFeatureImpl {
        // The flag source is resolved at each invocation.
        return LocalMusicUploadFeatureImpl(scope.get<RemoteConfigFlagSource>())
    }
}
