package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import videoinfo.VideoInfoBuilder

/**
 * Single definition for the VideoInfoBuilder.
 *
 */
object VideoInfoBuilderDefinition {

    /**
     * Instance. Creates a new VideoInfoBuilder with the application Context.
     *
     */
    val instance: Function2<Scope, ParametersHolder, VideoInfoBuilder> = { s: Scope, _: ParametersHolder ->
        VideoInfoBuilder(s.get())
    }
}
