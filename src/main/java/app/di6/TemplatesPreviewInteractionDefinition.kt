package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkTemplatesPreviewInteraction

/**
 * Factory definition for TemplatesPreviewInteraction.
 */
object TemplatesPreviewInteractionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * One limitation is fetched per call and shared by the gate and both wrappers, so all three
     * read the same duration limitation.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkTemplatesPreviewInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            navigationRouter = scope.get(),
            darkThemeValid = ScoreLayout(limitation),
            borderLayoutValid = UpsellLabelSource(limitation)
        )
    }
}
