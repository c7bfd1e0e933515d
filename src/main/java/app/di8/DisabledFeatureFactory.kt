/*
 * Factory that ignores both its scope and its parameters and always returns a new DisabledFeature.
 */
package app.di8

import app.clients.DisabledFeature
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val DisabledFeatureFactory: ((Scope, ParametersHolder) -> DisabledFeature) = { _, _ ->
    DisabledFeature()
}
