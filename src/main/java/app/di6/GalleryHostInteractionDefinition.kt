/*
 * Creates the gallery host interaction as a FrameworkGalleryHostInteraction. It is wired to one
 * duration limitation taken from the scope and to a snackbar manager resolved from the scope.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostInteraction
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkGalleryHostInteraction

/**
 * Factory definition for GalleryHostInteraction.
 */
object GalleryHostInteractionDefinition : Function2<Scope, ParametersHolder, GalleryHostInteraction> {
    override fun invoke(scope: Scope, params: ParametersHolder): GalleryHostInteraction {
        // One limitation instance feeds both the account-change gate and the lambda below, so both
        // read the same object.
        val limitation = scope.getDurationLimitation()
        // Wrapping currentDurationLimitation in a lambda means the value is read on each call, not
        // fixed when the interaction is built.
        return FrameworkGalleryHostInteraction(
            onUserAccountChanged = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            snackbarManager = scope.get()
        )
    }
}
