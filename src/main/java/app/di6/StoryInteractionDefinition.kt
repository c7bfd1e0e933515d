/*
 * Creates the story interaction as a FrameworkStoryInteraction, backed by one duration limitation
 * from the scope and a scope-resolved snackbar manager.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.presentation.ui.gallery.interaction.StoryInteraction
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStoryInteraction

/**
 * Factory definition for StoryInteraction.
 */
object StoryInteractionDefinition : Function2<Scope, ParametersHolder, StoryInteraction> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoryInteraction {
        // The gate and the limitation lambda both use this one instance, so they never disagree
        // about which limitation they read.
        val limitation = scope.getDurationLimitation()
        // currentDurationLimitation is passed as a lambda, so each call gets the current value
        // rather than one captured at build time.
        return FrameworkStoryInteraction(
            onUserAccountChanged = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            snackbarManager = scope.get()
        )
    }
}
