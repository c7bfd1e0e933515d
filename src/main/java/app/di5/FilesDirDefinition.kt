package app.di5

import account2.FilesDirManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object FilesDirDefinition : (Scope, ParametersHolder) -> FilesDirManager {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FilesDirManager {
        // Built from the single dependency the scope resolves by type.
        return FilesDirManager(scope.get())
    }
}
