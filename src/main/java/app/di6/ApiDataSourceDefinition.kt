package app.di6

import ay.i_2
import app.video.mapper.DraftVideoMapper
import xx.a_2

/**
 * Builds DraftVideoMapper; the status mapper comes from the scope, parameters are ignored.
 */
internal object ApiDataSourceDefinition : Function2<i_2, a_2, DraftVideoMapper> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): DraftVideoMapper {
        return DraftVideoMapper(
            videoStatusMapper = _param_scope.get(),
        )
    }
}
