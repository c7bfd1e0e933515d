package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStoryInteraction

/**
 * Factory definition for StoryInteraction.
 */
object StoryInteractionDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * The gate is built once from this limitation, while currentDurationLimitation is queried
     * again on each call.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStoryInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            navigationRouter = scope.get()
        )
    }
}
