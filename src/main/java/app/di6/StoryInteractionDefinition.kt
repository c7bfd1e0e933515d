package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStoryInteraction

/**
 * Factory definition for StoryInteraction.
 */
object StoryInteractionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The gate is built once from this limitation, while currentDurationLimitation is queried
     * again on each call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStoryInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            navigationRouter = scope.get()
        )
    }
}
