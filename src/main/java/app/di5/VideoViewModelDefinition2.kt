package app.di5

import app.presentation.embed.EmbedCodeViewModel
import com.valrebex.create.framework.domain.model.Video
import parameter.ParametersHolder
import scope.Scope2

/**
 * View model definition for the EmbedCodeViewModel.
 *
 */
object VideoViewModelDefinition2 {

    /**
     * Instance. Provides EmbedCodeViewModel with a Video
     *
     */
    val instance: Function2<Scope2, ParametersHolder, EmbedCodeViewModel> = { s: Scope2, (video: Video): ParametersHolder ->
        EmbedCodeViewModel(
            video,
            s.get(),
            s.get(),
            s.get()
        )
    }
}
