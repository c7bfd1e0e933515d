package app.di5

import parameter.ParametersHolder
import scope.Scope2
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
    val instance: Function2<Scope2, ParametersHolder, ShareIntentHelper> = { _: Scope2, _: ParametersHolder ->
        ShareIntentHelper()
    }
}
