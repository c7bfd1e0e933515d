/*
 * Builds the upsell fallback hook from the non-fatal exceptions logger and the upsell fallback
 * storage, both resolved from the scope on each call.
 */
package app.di5

import com.valrebex.create.event.hooks.UpsellFallbackHook
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class UpsellFallbackHookProvider : (Scope, ParametersHolder) -> UpsellFallbackHook {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpsellFallbackHook {
        return UpsellFallbackHook(
            nonFatalExceptionsLogger = scope.get(),
            upsellFallbackStorage = scope.get()
        )
    }
}
