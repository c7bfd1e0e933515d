/*
 * Creates a new BlockingUserAccountDelegateImpl with no dependencies, ignoring both the scope and
 * the parameters Koin supplies.
 */
package app.di8

import account.login.BlockingUserAccountDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BlockingUserAccountDelegateFactory : (Scope, ParametersHolder) -> BlockingUserAccountDelegateImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): BlockingUserAccountDelegateImpl {
        return BlockingUserAccountDelegateImpl()
    }
}
