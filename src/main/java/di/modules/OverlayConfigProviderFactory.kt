package di.modules

import app.core.OverlayConfigProvider
import app.repository.PublishDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition wrapping the scope's PublishDataRepository in an OverlayConfigProvider; parameters are
 * ignored.
 */
internal class OverlayConfigProviderFactory : Function2<Scope, ParametersHolder, OverlayConfigProvider> {

	override operator fun invoke(scope: Scope, params: ParametersHolder) = OverlayConfigProvider(scope.get<PublishDataRepository>())

    companion object {
	    internal val instance = di.modules.OverlayConfigProviderFactory()
	}
}
