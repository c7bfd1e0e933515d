/*
 * Builds an UpsellManager from the Android context plus six dependencies resolved from the Koin
 * scope, each matched by its constructor parameter type.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell3.UpsellManager
import org.koin.android.ext.koin.androidContext

object MediaLibraryDefinition : Function2<Scope, ParametersHolder, UpsellManager> {
    /**
     * scope.androidContext() works only when Koin was started with an Android context, and
     * resolution fails otherwise.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellManager = UpsellManager(
        context = scope.androidContext(),
        networkConnectivityStatus = scope.get(),
        nonFatalExceptionsLogger = scope.get(),
        upsellShownRepository = scope.get(),
        appLaunchLogger = scope.get(),
        skuDetailsRepository = scope.get(),
        localMagistoUserRepository = scope.get(),
    )
}
