package app.di5

import parameter.ParametersHolder
import scope.Scope2
import videoinfo.VideoInfoBuilder

/**
 * Single definition for the VideoInfoBuilder.
 *
 */
object ContextDefinition2 {

    /**
     * Instance. Creates a new VideoInfoBuilder with the application Context.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, VideoInfoBuilder> = { s: Scope2, _: ParametersHolder ->
        VideoInfoBuilder(s.get())
    }
}
