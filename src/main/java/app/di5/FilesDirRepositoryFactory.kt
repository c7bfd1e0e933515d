/*
 * Koin factory that creates an AccountFilesStore from one dependency resolved by type. Definition
 * parameters are ignored.
 */
package app.di5

import app.account2.AccountFilesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FilesDirRepositoryFactory : Function2<Scope, ParametersHolder, AccountFilesStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountFilesStore =
        AccountFilesStore(scope.get())
}
