package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View model definition for the DownloadAndShareViewModel.
 *
 */
object DownloadAndShareViewModelDefinition {

    /**
     * Instance. Provides DownloadAndShareViewModel with a Video
     *
     */
    val instance: Function2<Scope, ParametersHolder, DownloadAndShareViewModel> = { s: Scope, (video: Video): ParametersHolder ->
        DownloadAndShareViewModel(
            s.get(),
            s.get(),
            s.get(),
            s.get(),
            video
        )
    }
}
