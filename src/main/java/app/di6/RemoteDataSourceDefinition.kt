/*
 * Koin definition that builds a VideoConverterImpl, resolving its manager from the calling scope
 * by the constructor parameter's declared type.
 */
package app.di6

import org.koin.core.scope.Scope
import app.video.mapper.VideoConverterImpl
import org.koin.core.parameter.ParametersHolder

internal object RemoteDataSourceDefinition : Function2<Scope, ParametersHolder, VideoConverterImpl> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): VideoConverterImpl {
        return VideoConverterImpl(
            manager = scope.get(),
        )
    }
}
