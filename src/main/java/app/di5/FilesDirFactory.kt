/*
 * Koin factory that creates an AccountFilesCache from one dependency resolved by type. Definition
 * parameters are ignored.
 */
package app.di5

import app.account2.AccountFilesCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FilesDirFactory : Function2<Scope, ParametersHolder, AccountFilesCache> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountFilesCache =
        AccountFilesCache(scope.get())
}
