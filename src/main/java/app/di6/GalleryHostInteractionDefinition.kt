package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkGalleryHostInteraction

/**
 * Factory definition for GalleryHostInteraction.
 */
object GalleryHostInteractionDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * The current limitation is wrapped in a lambda, so each call reads the latest value instead
     * of a snapshot taken here.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkGalleryHostInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            navigationRouter = scope.get()
        )
    }
}
