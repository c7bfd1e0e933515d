/*
 * Creates the style interaction as a FrameworkStyleInteraction, giving it only an account-change
 * gate from a scope duration limitation and a scope-resolved snackbar manager.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.presentation.ui.style.StyleInteraction
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStyleInteraction

/**
 * Factory definition for StyleInteraction.
 */
object StyleInteractionDefinition : Function2<Scope, ParametersHolder, StyleInteraction> {
    override fun invoke(scope: Scope, params: ParametersHolder): StyleInteraction {
        // The limitation is needed here only to produce the account-change gate, since this
        // interaction takes no limitation lambda.
        val limitation = scope.getDurationLimitation()
        return FrameworkStyleInteraction(
            onUserAccountChanged = limitation.durationLimitGate(),
            snackbarManager = scope.get()
        )
    }
}
