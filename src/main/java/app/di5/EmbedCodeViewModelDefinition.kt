package app.di5

import app.presentation.embed.EmbedCodeViewModel
import com.valrebex.create.framework.domain.model.Video
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View model definition for the EmbedCodeViewModel.
 *
 */
object EmbedCodeViewModelDefinition {

    /**
     * Instance. Provides EmbedCodeViewModel with a Video
     *
     */
    val instance: Function2<Scope, ParametersHolder, EmbedCodeViewModel> = { s: Scope, (video: Video): ParametersHolder ->
        EmbedCodeViewModel(
            video,
            s.get(),
            s.get(),
            s.get()
        )
    }
}
