package app.di5

import android.content.Context
import download.HistoryStorage
import app.download.VideoDownloader
import network.NetworkStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoDownloaderDefinition : Function2<Scope, ParametersHolder, VideoDownloader> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoDownloader {
        // VideoDownloader needs Context, NetworkStatus and HistoryStorage bindings; the store
        // argument takes the HistoryStorage binding.
        return VideoDownloader(context = p1.get<Context>(), networkMonitor = p1.get<NetworkStatus>(), store = p1.get<HistoryStorage>())
    }
}
