/*
 * Builds the event hooks object from every Hook registered in the scope.
 */
package app.di5

import com.valrebex.create.event.hooks.BigPictureEventHooksImpl
import com.valrebex.create.event.hooks.Hook
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EventHooksProvider : (Scope, ParametersHolder) -> BigPictureEventHooksImpl {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BigPictureEventHooksImpl {
        // distinct() drops equal hooks so none is passed twice, keeping the first occurrence of
        // each in order.
        return BigPictureEventHooksImpl(hooks = scope.getAll<Hook>()
            .distinct())
    }
}
