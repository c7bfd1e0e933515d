package app.di5

import analytics.log.RecentEventLog
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object SessionDefinition : (Scope2, ParametersHolder) -> RecentEventLog {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): RecentEventLog {
        // Needs no dependencies; a plain constructor call.
        return RecentEventLog()
    }
}
