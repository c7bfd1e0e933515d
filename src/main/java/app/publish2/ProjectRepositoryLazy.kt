/*
 * Resolves a UserPermissionsController through Koin whenever called, using the component's scope
 * when it is a KoinScopeComponent and otherwise the root scope, with no qualifier or parameters.
 */
package app.publish2

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import permission.UserPermissionsController

@OptIn(KoinInternalApi::class)
class ProjectRepositoryLazy(private val koin: KoinComponent) : () -> UserPermissionsController {
    override fun invoke(): UserPermissionsController {
        val scope = koin.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope }
        return scope.get(permission.UserPermissionsController::class, null, null)
    }
}
