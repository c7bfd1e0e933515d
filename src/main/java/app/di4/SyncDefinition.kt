package app.di4

import account.login.BlockingUserAccountDelegate
import androidcontext.ContextAccess
import app.core.LogoutHandler
import auth.UnauthorizedResponseHandler
import di.parameter.ParametersHolder
import di.scope.Scope
import logging.NonFatalExceptionsLogger

/**
 * Builds the handler from the scope's Android context, the blocking account delegate, the
 * non-fatal logger and the logout handler. All are resolved without a qualifier.
 */
internal object SyncDefinition : Function2<Scope, ParametersHolder, UnauthorizedResponseHandler> {
    override fun invoke(scope: Scope, params: ParametersHolder): UnauthorizedResponseHandler {
        return UnauthorizedResponseHandler(ContextAccess.context(scope), scope.get(null, BlockingUserAccountDelegate::class, null), scope.get(null, NonFatalExceptionsLogger::class, null), scope.get(null, LogoutHandler::class, null))
    }
}
