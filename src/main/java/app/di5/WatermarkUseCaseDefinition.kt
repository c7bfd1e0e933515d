package app.di5

import download.WatermarkDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory definition for the WatermarkDelegateImpl.
 *
 */
object WatermarkUseCaseDefinition {

    /**
     * Instance. Provides WatermarkDelegateImpl
     *
     */
    val instance: Function2<Scope, ParametersHolder, WatermarkDelegateImpl> = { s: Scope, _: ParametersHolder ->
        WatermarkDelegateImpl(
            s.get(),
            s.get(),
            s.get()
        )
    }
}
