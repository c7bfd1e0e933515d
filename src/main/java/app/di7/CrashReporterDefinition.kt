/*
 * Koin definition that builds a CrashReporter, handing it the NonFatalExceptionsLogger that the
 * scope resolves as its loggers argument.
 */
package app.di7

import org.koin.core.scope.Scope
import logging.NonFatalExceptionsLogger
import crash.CrashReporter
import org.koin.core.parameter.ParametersHolder

object CrashReporterDefinition : (Scope, ParametersHolder) -> CrashReporter {

    override fun invoke(scope: Scope, params: ParametersHolder): CrashReporter {
        return CrashReporter(loggers = scope.get<NonFatalExceptionsLogger>())
    }
}
