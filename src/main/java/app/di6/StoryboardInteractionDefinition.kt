package app.di6

import ay.i_2
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStoryboardInteraction
import xx.a_2

internal object StoryboardInteractionDefinition : Function2<i_2, a_2, FrameworkStoryboardInteraction> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): FrameworkStoryboardInteraction {
        // One provider feeds both arguments, so the fixed limit and the live limit come from the
        // same instance.
        val durationLimitationProvider = _param_scope.getDurationLimitation()
        // maxDurationSeconds is read once at creation, while durationSecondsProvider is re-read on
        // each call.
        return FrameworkStoryboardInteraction(
            maxDurationSeconds = durationLimitationProvider.getDurationLimit(),
            durationSecondsProvider = durationLimitationProvider::currentDurationLimitation,
            paidFeatureLabelProvider = _param_scope.get(),
        )
    }
}
