package app.di6

import ay.i_2
import services.EmptyService
import xx.a_2

/**
 * EmptyService has no dependencies, so both arguments are ignored.
 */
internal object EmptyServiceDefinition2 : Function2<i_2, a_2, EmptyService> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): EmptyService {
        return EmptyService()
    }
}
