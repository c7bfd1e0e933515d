package app.di6

import ay.i_2
import app.video.mapper.VideoConverterImpl
import xx.a_2

/**
 * Builds a VideoConverterImpl whose status mapper is resolved from the scope, not from parameters.
 */
internal object RemoteDataSourceDefinition : Function2<i_2, a_2, VideoConverterImpl> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): VideoConverterImpl {
        return VideoConverterImpl(
            videoStatusMapper = _param_scope.get(),
        )
    }
}
