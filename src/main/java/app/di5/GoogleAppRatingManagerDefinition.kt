/*
 * Builds a GoogleAppRatingManager from the scope's non-fatal exception logger and the Android
 * context registered with Koin; the call parameters are never read.
 */
package app.di5

import app.core.GoogleAppRatingManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GoogleAppRatingManagerDefinition : Function2<Scope, ParametersHolder, GoogleAppRatingManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoogleAppRatingManager = GoogleAppRatingManager(
        nonFatalExceptionsLogger = scope.get(),
        context = scope.androidContext(),
    )
}
