package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStyleInteraction

/**
 * Factory definition for StyleInteraction.
 */
object StyleInteractionDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * The gate comes from the same limitation object fetched here, so one lookup serves the whole
     * interaction.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStyleInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            navigationRouter = scope.get()
        )
    }
}
