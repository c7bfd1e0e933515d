package app.di5

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import parameter.ParametersHolder
import scope.Scope2

/**
 * View model definition for the DownloadAndShareViewModel.
 *
 */
object DownloadAndShareViewModelDefinition {

    /**
     * Instance. Provides DownloadAndShareViewModel with a Video
     *
     */
    val instance: Function2<Scope2, ParametersHolder, DownloadAndShareViewModel> = { s: Scope2, (video: Video): ParametersHolder ->
        DownloadAndShareViewModel(
            s.get(),
            s.get(),
            s.get(),
            s.get(),
            video
        )
    }
}
