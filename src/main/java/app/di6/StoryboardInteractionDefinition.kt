/*
 * Koin definition that builds a FrameworkStoryboardInteraction, wiring it to the
 * DurationLimitationProvider single from appModule.
 */
package app.di6

import org.koin.core.scope.Scope
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStoryboardInteraction
import org.koin.core.parameter.ParametersHolder

internal object StoryboardInteractionDefinition : Function2<Scope, ParametersHolder, FrameworkStoryboardInteraction> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): FrameworkStoryboardInteraction {
        // One lookup feeds two arguments: durationLimitGate() is called once here, while the
        // method reference reads the current limitation each time it is invoked.
        val durationLimitationProvider = scope.getDurationLimitation()
        return FrameworkStoryboardInteraction(
            onUserAccountChanged = durationLimitationProvider.durationLimitGate(),
            currentDurationLimitation = durationLimitationProvider::currentDurationLimitation,
            featureLabelProvider = scope.get(),
        )
    }
}
