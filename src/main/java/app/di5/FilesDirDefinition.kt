package app.di5

import account2.FilesDirManager
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object FilesDirDefinition : (Scope2, ParametersHolder) -> FilesDirManager {
    override operator fun invoke(
        scope: Scope2,
        parameters: ParametersHolder
    ): FilesDirManager {
        // Built from the single dependency the scope resolves by type.
        return FilesDirManager(scope.get())
    }
}
