package app.di8

import app.clients.DisabledFeature
import injection.Scope2
import parameters.ParametersHolder

/**
 * Ignores both scope and parameters; each call returns a new DisabledFeature.
 */
val ServiceFactory: ((Scope2, ParametersHolder) -> DisabledFeature) = { _, _ ->
    DisabledFeature()
}
