package app.di5

import app.upsell7.UpsellContextHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the UpsellContextHolder.
 *
 */
object UpsellContextHolderDefinition {

    /**
     * Instance. Provides UpsellContextHolder with the application Context.
     *
     */
    val instance: Function2<Scope, ParametersHolder, UpsellContextHolder> = { s: Scope, _: ParametersHolder ->
        UpsellContextHolder(s.get())
    }
}
