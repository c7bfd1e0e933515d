package app.di5

import appcontext.ContextAccess
import com.valrebex.create.event.config.BigPictureConfigurationProviderImpl
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the Big Picture configuration provider.
 *
 */
object BigPictureConfigDefinition {

    /**
     * Instance. Creates a new BigPictureConfigurationProviderImpl.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, BigPictureConfigurationProviderImpl> = { s: Scope2, _: ParametersHolder ->
        BigPictureConfigurationProviderImpl(
            ContextAccess.getContext(s),
            s.get(),
            s.get()
        )
    }
}
