package app.di6

import org.koin.core.scope.Scope
import app.video.mapper.DraftVideoMapper
import org.koin.core.parameter.ParametersHolder

/**
 * Builds DraftVideoMapper; the status mapper comes from the scope, parameters are ignored.
 */
internal object ApiDataSourceDefinition : Function2<Scope, ParametersHolder, DraftVideoMapper> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): DraftVideoMapper {
        return DraftVideoMapper(
            manager = _param_scope.get(),
        )
    }
}
