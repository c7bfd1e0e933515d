package app.di5

import analytics.log.RecentEventLog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object RecentEventLogDefinition : (Scope, ParametersHolder) -> RecentEventLog {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RecentEventLog {
        // Needs no dependencies; a plain constructor call.
        return RecentEventLog()
    }
}
