/*
 * Creates a LocalFilesService around the files-directory provider taken from the scope, ignoring
 * any parameters passed in.
 */
package app.di5

import account2.LocalFilesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LocalFilesServiceDefinition : Function2<Scope, ParametersHolder, LocalFilesService> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): LocalFilesService = LocalFilesService(
        filesDirProvider = scope.get(),
    )
}
