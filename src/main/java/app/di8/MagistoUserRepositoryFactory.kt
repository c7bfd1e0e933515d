/*
 * Koin definition that builds a MagistoUserRepository from the FilesDirProvider resolved in the
 * calling scope. The per-request parameters are not used.
 */
package app.di8

import app.data.MagistoUserRepository
import com.beldarex.data.provider.FilesDirProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MagistoUserRepositoryFactory : (Scope, ParametersHolder) -> MagistoUserRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): MagistoUserRepository {
        return MagistoUserRepository(
            filesDirProvider = scope.get<FilesDirProvider>()
        )
    }
}
