/*
 * Koin definition that wraps the scope's AbExperimentManager in a PostCaptureExperimentProvider,
 * ignoring parameters; AppModules binds it with single, so one provider is shared per container.
 */
package di.modules

import app.core.PostCaptureExperimentProvider
import app.featureflags.AbExperimentManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PostCaptureExperimentProviderFactory : Function2<Scope, ParametersHolder, PostCaptureExperimentProvider> {

	override operator fun invoke(scope: Scope, params: ParametersHolder) = PostCaptureExperimentProvider(scope.get<AbExperimentManager>())

    companion object {
	    internal val instance = di.modules.PostCaptureExperimentProviderFactory()
	}
}
