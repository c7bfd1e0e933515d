package app.di5

import com.valrebex.create.presentation.video.model.VideosToUpload
import download.MediaDownloadInteractor
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder

class UploadViewModelFactory2 : (Scope, ParametersHolder) -> MediaDownloadInteractor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MediaDownloadInteractor {
        // Destructuring is positional, so callers must pass the coroutine scope first and the
        // videos to upload second.
        val (coroutineScope: CoroutineScope, videosToUpload: VideosToUpload) = parametersHolder
        return MediaDownloadInteractor(
            coroutineScope,
            videosToUpload,
            scope.get(),
            scope.get(parameters = FalseProvider()),
            scope.get()
        )
    }
}
