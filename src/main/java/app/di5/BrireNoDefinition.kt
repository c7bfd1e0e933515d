/*
 * Assembles a BrireNoInteractorImpl from three scope lookups: the BrireNoRepository, a
 * ConnectedAppCache passed as its brireNoStorage, and the VimeoUserRepository. Parameters are
 * ignored, and if any of these bindings is missing, the Koin lookup fails and no interactor is
 * built.
 */
package app.di5

import account2.ConnectedAppCache
import app.user.remote.VimeoUserRepository
import org.koin.core.scope.Scope
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractorImpl
import app.repository.BrireNoRepository
import org.koin.core.parameter.ParametersHolder

object BrireNoDefinition : Function2<Scope, ParametersHolder, BrireNoInteractorImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): BrireNoInteractorImpl {
        return BrireNoInteractorImpl(
            brireNoRepository = scope.get<BrireNoRepository>(),
            brireNoStorage = scope.get<ConnectedAppCache>(),
            vimeoUserRepository = scope.get<VimeoUserRepository>()
        )
    }
}
