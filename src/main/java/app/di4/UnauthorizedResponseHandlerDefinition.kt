package app.di4

import account.login.BlockingUserAccountDelegate
import org.koin.android.ext.koin.androidContext
import app.core.LogoutHandler
import auth.UnauthorizedResponseHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import logging.NonFatalExceptionsLogger

/**
 * Koin definition that builds an UnauthorizedResponseHandler, registered by CoreModulesAInit as
 * the UnauthorizedHandler root singleton.
 */
internal object UnauthorizedResponseHandlerDefinition : Function2<Scope, ParametersHolder, UnauthorizedResponseHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): UnauthorizedResponseHandler {
        // As that module is created with false, these four dependencies resolve on first lookup,
        // not at start; androidContext() fails if Koin has no context.
        return UnauthorizedResponseHandler(scope.androidContext(), scope.get<BlockingUserAccountDelegate>(), scope.get<NonFatalExceptionsLogger>(), scope.get<LogoutHandler>())
    }
}
