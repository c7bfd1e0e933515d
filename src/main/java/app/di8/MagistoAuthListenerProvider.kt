package app.di8

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.MagistoAuthListener

/**
 * Builds the listener that signs in again when the app server refuses a request; it attaches itself
 * to the scope's AuthInterceptor.
 */
internal class MagistoAuthListenerProvider : (Scope, ParametersHolder) -> MagistoAuthListener {
    override fun invoke(scope: Scope, params: ParametersHolder): MagistoAuthListener {
        return MagistoAuthListener(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
