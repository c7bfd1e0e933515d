package app.di5

import download.DownloadController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; it gets the draft, download and file repositories and the network status, all
 * from the scope.
 */
object DownloadControllerDefinition : Function2<Scope, ParametersHolder, DownloadController> {
    override fun invoke(scope: Scope, params: ParametersHolder): DownloadController = DownloadController(
        draftRepository = scope.get(),
        downloadRepository = scope.get(),
        fileRepository = scope.get(),
        networkStatus = scope.get(),
    )
}
