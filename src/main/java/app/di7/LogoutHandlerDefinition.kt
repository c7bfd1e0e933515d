/*
 * Koin definition that builds the common logout handler from every LogoutAware bound in Koin.
 */
package app.di7

import org.koin.core.scope.Scope
import com.beldarex.common.logout.CommonLogoutHandlerImpl
import com.beldarex.common.logout.LogoutAware
import org.koin.core.parameter.ParametersHolder

object LogoutHandlerDefinition : (Scope, ParametersHolder) -> CommonLogoutHandlerImpl {

    override fun invoke(scope: Scope, params: ParametersHolder): CommonLogoutHandlerImpl {
        // distinct() keeps a component that Koin returns more than once from appearing twice in
        // the list.
        return CommonLogoutHandlerImpl(components = scope.getAll<LogoutAware>().distinct())
    }
}
