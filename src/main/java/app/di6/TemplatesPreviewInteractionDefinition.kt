/*
 * Creates the templates preview interaction as a FrameworkTemplatesPreviewInteraction. One
 * duration limitation from the scope supplies its account-change gate, its tier-purchase check and
 * its customize-failure handler, and a snackbar manager is resolved from the scope.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewInteraction
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkTemplatesPreviewInteraction

/**
 * Factory definition for TemplatesPreviewInteraction.
 */
object TemplatesPreviewInteractionDefinition : Function2<Scope, ParametersHolder, TemplatesPreviewInteraction> {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplatesPreviewInteraction {
        // IsTierPurchasedRef and TemplateExportFailedRef both wrap this same instance, so all
        // three hooks act on one limitation.
        val limitation = scope.getDurationLimitation()
        return FrameworkTemplatesPreviewInteraction(
            onUserAccountChanged = limitation.durationLimitGate(),
            snackbarManager = scope.get(),
            isTierPurchased = IsTierPurchasedRef(limitation),
            onCustomizeFailure = TemplateExportFailedRef(limitation)
        )
    }
}
