package app.di5

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.util.PtsPublishHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the PtsPublishHelperImpl.
 *
 */
object PtsPublishHelperDefinition {

    /**
     * Provides PtsPublishHelperImpl with an origin and a Video parameter.
     *
     */
    val instance: Function2<Scope, ParametersHolder, PtsPublishHelperImpl> = { s: Scope, (origin: AnalyticsOrigin, video: Video): ParametersHolder ->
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
