/*
 * Koin definition that creates a DownloadFileLookup without resolving anything from the scope;
 * each invocation constructs a new instance.
 */
package app.di5

import app.download.DownloadFileLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadFileLookupDefinition : Function2<Scope, ParametersHolder, DownloadFileLookup> {
    override fun invoke(scope: Scope, params: ParametersHolder): DownloadFileLookup {
        return DownloadFileLookup()
    }
}
