package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import share.ShareIntentHelper

/**
 * Module declaration for providing the ShareIntentHelper
 *
 */
object PtsServiceDefinition {

    /**
     * Instance. Provides ShareIntentHelper.
     *
     */
    val instance: Function2<Scope, ParametersHolder, ShareIntentHelper> = { _: Scope, _: ParametersHolder ->
        ShareIntentHelper()
    }
}
