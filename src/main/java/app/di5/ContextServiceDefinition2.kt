package app.di5

import app.upsell7.UpsellContextHolder
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the UpsellContextHolder.
 *
 */
object ContextServiceDefinition2 {

    /**
     * Instance. Provides UpsellContextHolder with the application Context.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, UpsellContextHolder> = { s: Scope2, _: ParametersHolder ->
        UpsellContextHolder(s.get())
    }
}
