/*
 * Builds an AppLaunchCounter for Koin by resolving its four collaborators from the given scope,
 * and never reads the parameters holder. Each of those types must already be registered, or
 * resolution fails when the counter is requested.
 */
package app.di7

import android.content.SharedPreferences
import app.user.remote.VimeoUserRepository
import appusage.AppLaunchCounter
import account.login.BlockingUserAccountDelegate
import logging.NonFatalExceptionsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppLaunchCounterFactory : Function2<Scope, ParametersHolder, AppLaunchCounter> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppLaunchCounter =
        AppLaunchCounter(
            scope.get<VimeoUserRepository>(),
            scope.get<NonFatalExceptionsLogger>(),
            scope.get<SharedPreferences>(),
            scope.get<BlockingUserAccountDelegate>()
        )
}
