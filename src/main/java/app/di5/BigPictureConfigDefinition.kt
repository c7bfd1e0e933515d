package app.di5

import org.koin.android.ext.koin.androidContext
import com.valrebex.create.event.config.BigPictureConfigurationProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the Big Picture configuration provider.
 *
 */
object BigPictureConfigDefinition {

    /**
     * Instance. Creates a new BigPictureConfigurationProviderImpl.
     *
     */
    val instance: Function2<Scope, ParametersHolder, BigPictureConfigurationProviderImpl> = { s: Scope, _: ParametersHolder ->
        BigPictureConfigurationProviderImpl(
            s.androidContext(),
            s.get(),
            s.get()
        )
    }
}
