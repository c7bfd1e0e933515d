package di.modules

import app.core.PairedRepository
import app.repository.PublishDataRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition wrapping the scope's PublishDataRepository in a PairedRepository; parameters are
 * ignored.
 */
internal class ViewModelFactory : Function2<Scope, ParametersHolder, PairedRepository> {

	override operator fun invoke(_scope: Scope, _params: ParametersHolder) = PairedRepository(_scope.get<PublishDataRepository>())

    companion object {
	    internal val instance = di.modules.ViewModelFactory()
	}
}
