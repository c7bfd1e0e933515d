/*
 * Koin definition function that builds a DraftVideoMapper, taking its manager from the resolving
 * scope by the constructor parameter's type.
 */
package app.di6

import org.koin.core.scope.Scope
import app.video.mapper.DraftVideoMapper
import org.koin.core.parameter.ParametersHolder

internal object ApiDataSourceDefinition : Function2<Scope, ParametersHolder, DraftVideoMapper> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): DraftVideoMapper {
        return DraftVideoMapper(
            manager = scope.get(),
        )
    }
}
