package app.di5

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.util.PtsPublishHelperImpl
import parameter.ParametersHolder
import scope.Scope2

/**
 * Factory definition for the PtsPublishHelperImpl.
 *
 */
object PtsPublishHelperDefinition {

    /**
     * Provides PtsPublishHelperImpl with an origin and a Video parameter.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, PtsPublishHelperImpl> = { s: Scope2, (origin: AnalyticsOrigin, video: Video): ParametersHolder ->
        PtsPublishHelperImpl(
            origin,
            video,
            s.get(),
            s.get(),
            s.get(),
            s.get()
        )
    }
}
