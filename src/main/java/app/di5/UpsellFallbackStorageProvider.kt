/*
 * Builds the upsell fallback storage with the Koin Android application as its context; the
 * parameters are ignored, and resolution fails without a registered application.
 */
package app.di5

import org.koin.android.ext.koin.androidApplication
import app.analytics.UpsellFallbackStorage
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class UpsellFallbackStorageProvider : (Scope, ParametersHolder) -> UpsellFallbackStorage {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpsellFallbackStorage =
        UpsellFallbackStorage(context = scope.androidApplication())
}
