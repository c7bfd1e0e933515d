package app.di6

import ay.i_2
import upsell5.CurrentActivityProvider
import xx.a_2

/**
 * Passes the scope's j.a_2.g value as upsellApplication; parameters are unused.
 */
internal object ConfigDefinition : Function2<i_2, a_2, CurrentActivityProvider> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): CurrentActivityProvider {
        return CurrentActivityProvider(upsellApplication = j.a_2.g(_param_scope))
    }
}
