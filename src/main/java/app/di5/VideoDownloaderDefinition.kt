package app.di5

import app.download.DownloadStorage
import app.download.VideoDownloader
import network.NetworkStatus
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoDownloaderDefinition : Function2<Scope, ParametersHolder, VideoDownloader> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoDownloader {
        // VideoDownloader needs the Android context, NetworkStatus and DownloadStorage bindings; the
        // storage keeps the download history.
        return VideoDownloader(scope.androidContext(), scope.get<NetworkStatus>(), scope.get<DownloadStorage>())
    }
}
