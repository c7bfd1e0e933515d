package app.di8

import app.data.MagistoUserLocalRepository
import com.beldarex.data.provider.FilesDirProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Local user repository built on the files directory provider taken from the scope.
 */
internal class FilesDirServiceFactory : (Scope, ParametersHolder) -> MagistoUserLocalRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): MagistoUserLocalRepository {
        return MagistoUserLocalRepository(
            filesDirProvider = p1.get<FilesDirProvider>()
        )
    }
}
