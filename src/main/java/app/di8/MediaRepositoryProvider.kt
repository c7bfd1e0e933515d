package app.di8

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.MagistoAuthListener

/**
 * Builds the listener that signs in again when the app server refuses a request; it attaches itself
 * to the scope's AuthInterceptor.
 */
internal class MediaRepositoryProvider : (Scope, ParametersHolder) -> MagistoAuthListener {
    override fun invoke(p1: Scope, p2: ParametersHolder): MagistoAuthListener {
        return MagistoAuthListener(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
