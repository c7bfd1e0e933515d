/*
 * Koin definition that creates a QuadDependencyService with no arguments, using neither the scope
 * nor the parameters.
 */
package di.modules

import app.core.QuadDependencyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class QuadDependencyServiceFactory : Function2<Scope, ParametersHolder, QuadDependencyService> {

	override operator fun invoke(scope: Scope, params: ParametersHolder) = QuadDependencyService()

    companion object {
	    internal val instance = di.modules.QuadDependencyServiceFactory()
	}
}
