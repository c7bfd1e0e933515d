package app.di5

import download.WatermarkDelegateImpl
import parameter.ParametersHolder
import scope.Scope2

/**
 * Factory definition for the WatermarkDelegateImpl.
 *
 */
object WatermarkUseCaseDefinition {

    /**
     * Instance. Provides WatermarkDelegateImpl
     *
     */
    val instance: Function2<Scope2, ParametersHolder, WatermarkDelegateImpl> = { s: Scope2, _: ParametersHolder ->
        WatermarkDelegateImpl(
            s.get(),
            s.get(),
            s.get()
        )
    }
}
