package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkGalleryHostInteraction

/**
 * Factory definition for GalleryHostInteraction.
 */
object GalleryHostInteractionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The current limitation is wrapped in a lambda, so each call reads the latest value instead
     * of a snapshot taken here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkGalleryHostInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            currentDurationLimitation = { limitation.currentDurationLimitation() },
            navigationRouter = scope.get()
        )
    }
}
