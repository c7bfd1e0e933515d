/*
 * Koin definition that builds an AbExperimentInitializer from the scope's AbExperimentManager;
 * parameters are ignored, and AppModules registers it as a factory, so each lookup gets a new
 * instance.
 */
package di.modules

import app.experiment.AbExperimentInitializer
import app.featureflags.AbExperimentManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AbExperimentInitializerFactory : Function2<Scope, ParametersHolder, AbExperimentInitializer> {

	override operator fun invoke(scope: Scope, params: ParametersHolder) = AbExperimentInitializer(scope.get<AbExperimentManager>())

    companion object {
	    internal val instance = di.modules.AbExperimentInitializerFactory()
	}
}
