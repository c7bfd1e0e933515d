package app.di5

import download.DownloadController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; it gets the downloads, the download setting, the Wi-Fi status and the network
 * status, all from the scope.
 */
object DownloadControllerDefinition : Function2<Scope, ParametersHolder, DownloadController> {
    override fun invoke(scope: Scope, params: ParametersHolder): DownloadController = DownloadController(
        downloadManager = scope.get(),
        downloadSettings = scope.get(),
        networkUtil = scope.get(),
        connectivityStatus = scope.get(),
    )
}
