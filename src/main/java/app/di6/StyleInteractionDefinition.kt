package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStyleInteraction

/**
 * Factory definition for StyleInteraction.
 */
object StyleInteractionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The gate comes from the same limitation object fetched here, so one lookup serves the whole
     * interaction.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStyleInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            navigationRouter = scope.get()
        )
    }
}
