package app.di4

import app.upsell7.UpsellConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new UpsellConfig with no dependencies; registered as the DialogFlow singleton, so one
 * is kept.
 */
internal object RuntimeDefinition : Function2<Scope, ParametersHolder, UpsellConfig> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellConfig =
        UpsellConfig()
}
