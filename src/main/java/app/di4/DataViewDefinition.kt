/*
 * Builds a DataViewSource over the scope's AccountStateRepository; CoreModulesAInit registers it
 * as the LocaleProvider singleton.
 */
package app.di4

import account2.AccountStateRepository
import dataview.DataViewSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataViewDefinition : Function2<Scope, ParametersHolder, DataViewSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): DataViewSource {
        return DataViewSource(scope.get<AccountStateRepository>())
    }
}
