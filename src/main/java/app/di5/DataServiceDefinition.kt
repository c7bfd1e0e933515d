/*
 * Koin definition that creates a DataService with no dependencies and ignores both the scope and
 * the parameters.
 */
package app.di5

import data.DataService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataServiceDefinition : Function2<Scope, ParametersHolder, DataService> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataService {
        return DataService()
    }
}
